package engine;

import android.media.SoundPool;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import atlas.BitmapAtlas;
import settings.EngineSettings;
import touch.TouchHandler;

/**
 * The game engine: the AndEngine engine (update thread, scene, timers) with the parts the game
 * activity works on in the open: its settings, textures, buffers, font lock, touch controller and
 * sound pool.
 */
public class Engine extends org.anddev.andengine.engine.Engine {
    public final EngineSettings options;
    public final TextureManager textureManager = new TextureManager();
    public final BufferManager bufferManager = new BufferManager();
    public final Object fontLock = new Object();
    /** When set, it turns every pointer of a touch into touch events. */
    public TouchHandler touchController;
    /** Set when the settings ask for sound. */
    public final SoundManager soundManager;

    public Engine(EngineSettings options) {
        super(options.bounds.right - options.bounds.left, options.bounds.bottom - options.bounds.top);
        this.options = options;
        soundManager = options.needsSound ? new SoundManager() : null;
    }

    @Override
    protected boolean onTouchEvent(MotionEvent event, float scaleX, float scaleY) {
        TouchHandler controller = touchController;
        return controller != null ? controller.onTouch(event, scaleX, scaleY) : super.onTouchEvent(event, scaleX, scaleY);
    }

    /** A frame: the atlases loaded or reloaded since the last one are uploaded (nothing is drawn). */
    @Override
    public void runPending(GL10 gl) throws InterruptedException {
        textureManager.upload();
    }

    /** The atlases in use. */
    public static class TextureManager {
        private final List<BitmapAtlas> atlases = new ArrayList<>();

        public synchronized void load(BitmapAtlas atlas) {
            atlases.add(atlas);
        }

        /** Marks every atlas for upload to the next GL context, as after it was lost. */
        public synchronized void reloadAll() {
            for (BitmapAtlas atlas : atlases) {
                atlas.uploaded = false;
            }
        }

        synchronized void upload() {
            for (BitmapAtlas atlas : atlases) {
                atlas.uploaded = true;
            }
        }
    }

    /** The vertex buffers in use; guarded by this manager. */
    public static class BufferManager {
        public final List<Object> buffers = new ArrayList<>();
    }

    /** The sounds loaded into the engine's sound pool. */
    public static class SoundManager {
        public final ArrayList<Object> sounds = new ArrayList<>();
        public final SoundPool soundPool = new SoundPool.Builder().build();
    }
}
