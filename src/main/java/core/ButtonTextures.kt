/*
 * Holds the HUD's texture regions as lateinit fields that the game activity sets after loading
 * them. Reading a field before it is set throws UninitializedPropertyAccessException. GameControls
 * builds its buttons, sprites and icons from these regions, so each region it reads must be set
 * before it is constructed.
 */
package core

import org.anddev.andengine.opengl.texture.region.TextureRegion
import region.TiledRegion

/** The texture regions of the HUD's buttons, labels and icons; the game activity loads them. */
class ButtonTextures {
    lateinit var buttonBack: TextureRegion
    lateinit var buttonConfig: TextureRegion
    lateinit var buttonPlay: TextureRegion
    lateinit var buttonRec: TextureRegion
    lateinit var buttonPlus: TextureRegion
    lateinit var buttonAdvance: TextureRegion
    lateinit var buttonPause: TextureRegion
    lateinit var tracks: TextureRegion
    lateinit var drumSetup: TextureRegion
    lateinit var guitarSetup: TextureRegion
    lateinit var bassSetup: TextureRegion
    lateinit var chordsView: TextureRegion
    lateinit var buttonHowToPlay: TextureRegion
    lateinit var buttonSkip: TextureRegion
    /**
     * This is the one tiled region here, and GameControls uses it for the loading icon.
     */
    lateinit var buttonCountry: TiledRegion
    lateinit var buttonListen: TextureRegion
    lateinit var buttonStart: TextureRegion
    lateinit var premiumHeader: TextureRegion
    lateinit var percSetup: TextureRegion
    lateinit var header: TextureRegion
    lateinit var logo: TextureRegion
    lateinit var loopSetup: TextureRegion
    lateinit var buttonStop: TextureRegion
    lateinit var buttonAddGH: TextureRegion
    lateinit var buttonTrash: TextureRegion
    lateinit var buttonSetup: TextureRegion
    lateinit var buttonEdit: TextureRegion
    lateinit var adsSetup: TextureRegion
    lateinit var guitarGuide: TextureRegion
}
