package unnamed

import br.com.dalvelio.realpercussion.audio.SoundId
import com.ralvaria.kolb_general.R

/** The app's twelve pads, none selected, previewed with the pad art. */
object DefaultPadSource : PadSettingsSource {
    override fun selectedPadId(): Int? = null

    override fun padEntries(settings: AppSingleton): List<SoundId> = SoundId.allSounds().toList()

    override fun previewImage(): Int? = null

    override fun previewPlaceholder(): Int = R.drawable.velocity_preview_pad
}
