package org.anddev.andengine.opengl.texture.region;

/** AndEngine stand-in: a texture region cut into equal tiles, in columns and rows. */
public class TiledTextureRegion extends TextureRegion {
    private final int tileColumns, tileRows;

    public TiledTextureRegion(int width, int height, int tileColumns, int tileRows) {
        super(width, height);
        this.tileColumns = tileColumns;
        this.tileRows = tileRows;
    }
}
