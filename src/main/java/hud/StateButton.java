package hud;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A HUD button of the kit panel, which shows the icon of the kit's state. */
public class StateButton extends IconButton {
    public StateButton(float x, float y, float size, TextureRegion icon) {
        super(x, y, size, icon);
    }
}
