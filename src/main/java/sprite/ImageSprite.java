package sprite;

import entity.BaseEntity;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A HUD entity that shows a texture region. */
public class ImageSprite extends BaseEntity {
    private final TextureRegion region;

    public ImageSprite(float x, float y, float width, float height, TextureRegion region) {
        super(x, y, width, height);
        this.region = region;
    }
}
