package unnamed

import br.com.dalvelio.realpercussion.audio.SoundId

/** Where the velocity screen takes its pads and the art of its preview pad from. */
interface PadSettingsSource {
    /** The pad the screen previews; null takes the first of padEntries. */
    fun selectedPadId(): Int?

    fun padEntries(settings: AppSingleton): List<SoundId>

    /** An image (loaded through Glide), or null to show the placeholder. */
    fun previewImage(): Int?

    fun previewPlaceholder(): Int
}
