package glview;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import common.EngineLog;

/**
 * The EGL display, config and context of a GL thread; the thread creates the window surface itself.
 */
public class EglHelper {
    public GLSurfaceViewBase glSurfaceView;
    public Object egl, eglDisplay, eglConfig, eglContext, eglSurface;

    /**
     * Opens the display and creates a context on the config the view's chooser picks. Where the
     * platform has no EGL (a JVM host), nothing is opened and the thread draws nothing.
     */
    public void start() {
        EGL10 egl10;
        try {
            egl10 = (EGL10) EGLContext.getEGL();
        } catch (LinkageError e) {
            EngineLog.warn("No EGL on this platform", e);
            return;
        }
        EGLDisplay display = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl10.eglInitialize(display, new int[2]);
        EGLConfig config = glSurfaceView.configChooser.chooseConfig(egl10, display);
        egl = egl10;
        eglDisplay = display;
        eglConfig = config;
        eglContext = egl10.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        eglSurface = null;
    }

    /** Destroys the surface and the context and closes the display. */
    public void finish() {
        EGL10 egl10 = (EGL10) egl;
        if (egl10 == null) {
            return;
        }
        EGLDisplay display = (EGLDisplay) eglDisplay;
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            egl10.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl10.eglDestroySurface(display, (EGLSurface) eglSurface);
        }
        if (eglContext != null) {
            egl10.eglDestroyContext(display, (EGLContext) eglContext);
        }
        egl10.eglTerminate(display);
        egl = eglDisplay = eglConfig = eglContext = eglSurface = null;
    }
}
