package hud;

import sprite.ImageSprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A HUD button showing one icon. */
public class IconButton extends ImageSprite {
    public IconButton(float x, float y, float size, TextureRegion icon) {
        super(x, y, size, size, icon);
    }
}
