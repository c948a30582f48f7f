package org.anddev.andengine.opengl.texture.region;

/** AndEngine stand-in: a part of a texture atlas, of the size of the image placed there. */
public class TextureRegion {
    private final int width, height;

    public TextureRegion(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
