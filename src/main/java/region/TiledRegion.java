package region;

import atlas.BitmapAtlas;
import imagesource.AssetImageSource;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** A region of an atlas cut into tiles of one atlas cell each, shown frame by frame. */
public class TiledRegion extends TiledTextureRegion {
    public final BitmapAtlas atlas;
    public final Animation animation = new Animation();

    public TiledRegion(BitmapAtlas atlas, int tileColumns, int tileRows) {
        super(tileColumns * AssetImageSource.CELL_SIZE, tileRows * AssetImageSource.CELL_SIZE, tileColumns, tileRows);
        this.atlas = atlas;
    }

    /** How the frames are played. */
    public static class Animation {
        public boolean looped = true;
    }
}
