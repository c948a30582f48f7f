package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;

import egl.ConfigChooser;

/**
 * A surface view drawn by a {@link GLThread}. It keeps what its holder reports (surface there, its
 * size) so that a GL thread started later can be told, and tells the running one.
 */
public class GLSurfaceViewBase extends SurfaceView implements SurfaceHolder.Callback {
    /** Lets one GL thread run its loop at a time. */
    public static final Semaphore semaphore = new Semaphore(1);

    public GLThread glThread;
    public ConfigChooser configChooser;
    public Renderer renderer;
    public int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    public boolean surfaceCreated;
    public int surfaceWidth, surfaceHeight;

    public GLSurfaceViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        GLThread thread = glThread;
        if (thread != null) {
            synchronized (thread) {
                thread.hasSurface = true;
                thread.notify();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLThread thread = glThread;
        if (thread != null) {
            synchronized (thread) {
                thread.width = width;
                thread.height = height;
                thread.sizeChanged = true;
                thread.notify();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        GLThread thread = glThread;
        if (thread != null) {
            synchronized (thread) {
                thread.hasSurface = false;
                thread.notify();
            }
        }
    }
}
