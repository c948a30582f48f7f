package helpers;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import androidx.core.view.WindowCompat;

import atlas.BitmapAtlas;
import imagesource.AssetImageSource;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Engine helpers: texture regions from asset images, the current game activity, window setup. */
public final class EngineHelpers {
    /** Prefix of the asset paths given to createFromAsset. */
    public static String assetBasePath = "";
    /** The game activity on screen, or null. */
    public static Activity activity;

    private EngineHelpers() {
    }

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    /** Places the asset image at (x, y) of the atlas and returns its region. */
    public static TextureRegion createFromAsset(BitmapAtlas atlas, Context context, String name, int x, int y) {
        AssetImageSource source = new AssetImageSource(context, assetBasePath + name);
        atlas.addSource(source, x, y);
        return new TextureRegion(source.width, source.height);
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
