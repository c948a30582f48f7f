package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** AndEngine stand-in: a sprite that shows one tile of a tiled texture region. */
public class TiledSprite extends Sprite {
    public TiledSprite(float x, float y, float width, float height, TiledTextureRegion tiledTextureRegion) {
        super(x, y, width, height, tiledTextureRegion);
    }
}
