package glview;

import javax.microedition.khronos.opengles.GL10;

import common.EngineLog;

import org.anddev.andengine.engine.Engine;

/**
 * The renderer a render view hands its GL thread: it wraps the engine, which takes the surface size
 * and runs each frame.
 */
public class RendererWrapper implements Renderer {
    public final Engine actionQueue;

    public RendererWrapper(Engine engine) {
        this.actionQueue = engine;
    }

    /** True when there is a GL context for the given stage; a missing one is logged. */
    public boolean checkGlState(GL10 gl, String stage) {
        if (gl == null) {
            EngineLog.warn(stage + ": no GL context", null);
            return false;
        }
        return true;
    }
}
