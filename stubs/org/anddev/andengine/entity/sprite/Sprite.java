package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** AndEngine stand-in: an entity that shows a texture region (nothing is drawn). */
public class Sprite extends Entity {
    private final TextureRegion textureRegion;

    public Sprite(float x, float y, float width, float height, TextureRegion textureRegion) {
        super(x, y, width, height);
        this.textureRegion = textureRegion;
    }
}
