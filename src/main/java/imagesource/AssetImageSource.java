package imagesource;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image in the app's assets, to be placed in an atlas. Its size is read when it is created; its
 * cells are the 256-pixel squares of the atlas grid it covers.
 */
public class AssetImageSource {
    public static final int CELL_SIZE = 256;

    public final int width, height;
    public final int widthCellCount, heightCellCount;

    public AssetImageSource(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("No image asset " + path, e);
        }
        width = bounds.outWidth;
        height = bounds.outHeight;
        widthCellCount = Math.max(1, (width + CELL_SIZE - 1) / CELL_SIZE);
        heightCellCount = Math.max(1, (height + CELL_SIZE - 1) / CELL_SIZE);
    }
}
