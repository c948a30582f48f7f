package egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config a GL thread renders with: 16-bit colour (RGB 565), with a 16-bit depth buffer
 * when asked for one.
 */
public class ConfigChooser {
    private final boolean withDepthBuffer;

    public ConfigChooser(boolean withDepthBuffer) {
        this.withDepthBuffer = withDepthBuffer;
    }

    /** The first matching config, or null when the display offers none. */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        egl.eglChooseConfig(display, attributes, configs, 1, count);
        return count[0] > 0 ? configs[0] : null;
    }
}
