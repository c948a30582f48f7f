package core

import base.GameActivity
import entity.BaseEntity
import hud.HudPanel
import hud.IconButton
import hud.StateButton
import shape.RectangleShape
import sprite.ImageSprite

/**
 * The HUD of the game screen, laid out from the screen size: a row of buttons as tall as the banner
 * at the top left, one panel of them for each state of [HudPanel], the ad area right of them, a
 * dimming overlay and the kit's state icons. The main panel starts shown, the others hidden, the
 * overlay, icons and highlight invisible.
 */
class GameControls(
    width: Int, height: Int, density: Float, textures: ButtonTextures, activity: GameActivity,
    bannerWidth: Int, bannerHeight: Int, inset: Int
) {
    /** A horizontal stretch of the screen, in pixels. */
    class Area(val left: Float, val width: Float)

    open class Panel(private val panelState: Int, private vararg val items: BaseEntity) {
        fun showPanel(animate: Boolean) {
            HudPanel.state = panelState
            items.forEach { HudPanel.show(it, animate) }
        }

        fun hidePanel(animate: Boolean) = items.forEach { HudPanel.hide(it, animate) }
    }

    class MainPanel(val highlightedButton: BaseEntity, val removeAdsButton: BaseEntity, vararg others: BaseEntity) :
        Panel(0, highlightedButton, removeAdsButton, *others)

    class LessonPanel(val recordIndicator: ImageSprite?, val progress: ProgressControl, vararg buttons: BaseEntity) :
        Panel(1, *buttons, progress, progress.track)

    /** The record panel (state 2) and the kit panel (state 3). */
    class Group(panelState: Int, val first: BaseEntity, val second: BaseEntity, val third: BaseEntity, vararg others: BaseEntity) :
        Panel(panelState, first, second, third, *others)

    class MessagePanel(val button: BaseEntity) : Panel(4, button)

    class EditPanel(
        val frame: BaseEntity, val titleItem: BaseEntity, val listItem: BaseEntity,
        val detailItem: BaseEntity, val footerItem: BaseEntity
    ) : Panel(5, frame, titleItem, listItem, detailItem, footerItem)

    class SetupPanel(val leftButton: BaseEntity, val rightButton: BaseEntity, val upButton: BaseEntity, val downButton: BaseEntity) :
        Panel(6, leftButton, rightButton, upButton, downButton)

    private val size = bannerHeight * density
    private val left = inset.toFloat()

    /** Where the row of buttons ends and the ad area begins. */
    val offset = left + 4 * size
    val adArea = Area(offset, width - offset - left)

    private fun button(slot: Int, icon: org.anddev.andengine.opengl.texture.region.TextureRegion) =
        IconButton(left + slot * size, 0f, size, icon)

    val mainPanel = MainPanel(
        button(2, textures.buttonPlay), button(3, textures.adsSetup),
        button(0, textures.buttonConfig), button(1, textures.buttonRec)
    )
    val lessonPanel = LessonPanel(
        ImageSprite(left + 3 * size, 0f, size, size, textures.buttonRec),
        ProgressControl(offset, size * 0.4f, adArea.width, size * 0.2f),
        button(0, textures.buttonStop), button(1, textures.buttonAdvance), button(2, textures.buttonPlus)
    )
    val recordPanel = Group(2, button(0, textures.buttonStop), button(1, textures.buttonPause), ImageSprite(left + 2 * size, 0f, size, size, textures.buttonRec))
    val kitPanel = ProgressControl(offset, size * 0.4f, adArea.width, size * 0.2f).let {
        Group(3, StateButton(left, 0f, size, textures.buttonPlay), StateButton(left + size, 0f, size, textures.buttonTrash), it, it.track)
    }
    val messagePanel = MessagePanel(ImageSprite(left, 0f, 4 * size, size, textures.premiumHeader))
    val editPanel = EditPanel(
        RectangleShape(0f, 0f, width.toFloat(), size), ImageSprite(left, 0f, 2 * size, size, textures.header),
        button(2, textures.tracks), button(3, textures.buttonEdit), button(4, textures.buttonAddGH)
    )
    val setupPanel = SetupPanel(button(0, textures.buttonAdvance), button(1, textures.buttonPlus), button(2, textures.buttonSetup), button(3, textures.buttonSetup))

    val loadingOverlay: RectangleShape? = RectangleShape(0f, 0f, width.toFloat(), height.toFloat()).apply { setColor(0f, 0f, 0f, 0.5f) }
    val readyIcon: ImageSprite? = ImageSprite(width - left - size, 0f, size, size, textures.buttonStart)
    val progressIcon: ImageSprite? = ImageSprite(width - left - size, 0f, size, size, textures.buttonListen)
    val loadingIcon: ImageSprite? = ImageSprite(width - left - size, 0f, size, size, textures.buttonCountry)
    val highlight: ImageSprite? = ImageSprite(left + 2 * size, size, size, size, textures.guitarGuide)

    init {
        listOf(lessonPanel, recordPanel, kitPanel, messagePanel, editPanel, setupPanel).forEach { it.hidePanel(false) }
        HudPanel.hide(lessonPanel.recordIndicator!!, false)
        listOf(loadingOverlay, readyIcon, progressIcon, loadingIcon, highlight).forEach { it?.visible = false }
    }
}
