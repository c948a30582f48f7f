/*
 * Runs a render loop on its own thread. Each pass runs all queued runnables. It then waits on this
 * object's monitor until drawing is possible, binds an EGL window surface to the view's holder
 * when the size has changed, sets up GL state after EGL starts, sets the viewport after a new
 * binding, and draws one frame through the renderer's action queue before swapping buffers. Other
 * threads change the shared flags and size under the same monitor. run() holds a static semaphore
 * for the whole loop, and a pause shuts EGL down so that the next pass starts it again.
 */
package glview;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.SurfaceHolder;

import common.EngineLog;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;

public final class GLThread extends Thread {
    /**
     * Drained in FIFO order at the start of every pass while the monitor is held, so each runnable
     * runs on this thread before the wait.
     */
    public final ArrayList<Runnable> eventQueue;
    public boolean shouldExit;
    public boolean hasSurface;
    public int height;
    public final GLSurfaceViewBase glSurfaceView;
    public EglHelper eglHelper;
    public boolean paused;
    /**
     * Starts true so the first frame is drawn even in when-dirty mode; each pass clears it once it
     * commits to a frame.
     */
    public boolean renderRequested;
    public int renderMode;
    public final Renderer renderer;
    /**
     * Starts true so the first pass that gets past the wait binds a window surface before anything
     * is drawn.
     */
    public boolean sizeChanged;
    public int width;

    public GLThread(GLSurfaceViewBase glSurfaceView, Renderer renderer) {
        this.eventQueue = new ArrayList<>();
        this.shouldExit = false;
        this.width = 0;
        this.height = 0;
        this.renderRequested = true;
        // Continuous is the default, so a frame is drawn on every pass without a request until
        // setRenderMode changes it.
        this.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        this.glSurfaceView = glSurfaceView;
        this.renderer = renderer;
        this.sizeChanged = true;
        this.setName("GLThread");
    }

    public final void guardedRunLoop() throws InterruptedException {
        EglHelper eglHelper = new EglHelper();
        eglHelper.glSurfaceView = this.glSurfaceView;
        this.eglHelper = eglHelper;
        eglHelper.start();
        GL10 gl = null;
        // Used as flags: 1 makes this pass run the GL setup and the viewport step. Both start set,
        // so the first successful pass does both.
        int shouldCreateSurface = 1;
        int shouldChangeSize = 1;
        while (!this.shouldExit) {
            Runnable runnable = null;
            int width;
            int height;
            boolean sizeChanged;
            boolean restartEgl = false;
            synchronized (this) {
                // Runnables run while the monitor is held, so a thread that changes the shared
                // fields under the same lock blocks until the queue is empty.
                while (true) {
                    if (this.eventQueue.size() > 0) {
                        runnable = this.eventQueue.remove(0);
                    } else {
                        runnable = null;
                    }
                    if (runnable == null) {
                        break;
                    }
                    runnable.run();
                }

                // Pausing shuts EGL down before the wait; restartEgl makes the pass after the
                // pause start EGL again.
                if (this.paused) {
                    this.eglHelper.finish();
                    restartEgl = true;
                }

                while (true) {
                    if (this.shouldExit) {
                        break;
                    }
                    // All must hold to draw. For example, with a surface but width 0, the thread
                    // keeps waiting until a notify arrives after the size is set.
                    if (!this.paused && this.hasSurface && this.width > 0 && this.height > 0 && (this.renderRequested || this.renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                        break;
                    }
                    this.wait();
                }

                if (this.shouldExit) {
                    break;
                }

                // The size and flag are copied under the lock so the rest of the pass uses one
                // consistent snapshot. Clearing renderRequested means one request gives one frame
                // in when-dirty mode.
                sizeChanged = this.sizeChanged;
                width = this.width;
                height = this.height;
                this.sizeChanged = false;
                this.renderRequested = false;
            }

            // A restarted EGL has no surface or GL state, so both the surface binding and the GL
            // setup are forced.
            if (restartEgl) {
                this.eglHelper.start();
                shouldCreateSurface = 1;
                sizeChanged = true;
            }

            // Rebinding happens only when the size changed or EGL restarted. Otherwise gl keeps
            // the handle from an earlier pass.
            if (sizeChanged) {
                EglHelper egl = this.eglHelper;
                SurfaceHolder holder = this.glSurfaceView.getHolder();
                EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
                GL glHandle;
                bound:
                {
                    // every path leaving this block without a bound surface yields no GL
                    failed:
                    {
                        // A missing holder or a missing or invalid surface skips creation and
                        // falls through to a null handle.
                        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                            EGLSurface current = (EGLSurface) egl.eglSurface;
                            // Any old surface is unbound from the context and destroyed before the
                            // new one is created, so only one window surface exists at a time.
                            if (current != null && current != noSurface) {
                                ((EGL10) egl.egl).eglMakeCurrent((EGLDisplay) egl.eglDisplay, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
                                ((EGL10) egl.egl).eglDestroySurface((EGLDisplay) egl.eglDisplay, (EGLSurface) egl.eglSurface);
                                egl.eglSurface = null;
                            }

                            EGLSurface surface;
                            try {
                                surface = ((EGL10) egl.egl).eglCreateWindowSurface((EGLDisplay) egl.eglDisplay, (EGLConfig) egl.eglConfig, holder, null);
                                egl.eglSurface = surface;
                            } catch (IllegalArgumentException e) {
                                EngineLog.warn("eglCreateWindowSurface failed due to invalid SurfaceHolder/Surface state.", e);
                                egl.eglSurface = null;
                                break failed;
                            }

                            if (surface != null && surface != noSurface) {
                                if (((EGL10) egl.egl).eglMakeCurrent((EGLDisplay) egl.eglDisplay, surface, surface, (EGLContext) egl.eglContext)) {
                                    glHandle = ((EGLContext) egl.eglContext).getGL();
                                    break bound;
                                }

                                // The surface that was just created is destroyed, so a failed bind
                                // leaves no surface behind.
                                EngineLog.warn("eglMakeCurrent failed while binding EGL surface. eglError=" + ((EGL10) egl.egl).eglGetError(), null);
                                ((EGL10) egl.egl).eglDestroySurface((EGLDisplay) egl.eglDisplay, (EGLSurface) egl.eglSurface);
                                egl.eglSurface = null;
                            } else {
                                EngineLog.warn("eglCreateWindowSurface returned no surface. eglError=" + ((EGL10) egl.egl).eglGetError(), null);
                                egl.eglSurface = null;
                            }
                        }
                    }

                    glHandle = null;
                }

                gl = (GL10) glHandle;
                // Without a GL handle nothing can draw, so the thread waits 16 ms and starts the
                // next pass, with the size still marked changed so that it tries the surface again.
                if (gl == null) {
                    // no usable surface yet; try again shortly
                    synchronized (this) {
                        this.sizeChanged = true;
                    }
                    // The sleep happens outside the lock. The continue goes back to the queue and
                    // the wait, so a pause or exit takes effect before the next retry.
                    Thread.sleep(16L);
                    continue;
                }

                // Each successful bind forces the viewport step, because the new surface may have
                // a different size.
                shouldChangeSize = 1;
            }

            // The setup runs only if the renderer's GL check passes, but the flag is cleared
            // either way, so a failed check skips setup until EGL restarts.
            if (shouldCreateSurface != 0) {
                RendererWrapper wrapper = (RendererWrapper)this.renderer;
                EngineLog.debug("onSurfaceCreated", null);
                if (wrapper.checkGlState(gl, "onSurfaceCreated")) {
                    GlStateCache.cachedParam1 = -1;
                    GlStateCache.cachedParam2 = -1;
                    GlStateCache.cachedParam3 = -1;
                    GlStateCache.cachedParam4 = -1;
                    GlStateCache.cachedParam5 = -1;
                    GlStateCache.cachedObject1 = null;
                    GlStateCache.cachedObject2 = null;
                    if (!GlStateCache.dither) {
                        GlStateCache.dither = true;
                        gl.glEnable(GL10.GL_DITHER);
                    }

                    if (!GlStateCache.lighting) {
                        GlStateCache.lighting = true;
                        gl.glEnable(GL10.GL_LIGHTING);
                    }

                    if (!GlStateCache.depthTest) {
                        GlStateCache.depthTest = true;
                        gl.glEnable(GL10.GL_DEPTH_TEST);
                    }

                    if (!GlStateCache.multisample) {
                        GlStateCache.multisample = true;
                        gl.glEnable(GL10.GL_MULTISAMPLE);
                    }

                    if (GlStateCache.blend) {
                        GlStateCache.blend = false;
                        gl.glDisable(GL10.GL_BLEND);
                    }

                    if (GlStateCache.cullFace) {
                        GlStateCache.cullFace = false;
                        gl.glDisable(GL10.GL_CULL_FACE);
                    }

                    if (GlStateCache.texture2d) {
                        GlStateCache.texture2d = false;
                        gl.glDisable(GL10.GL_TEXTURE_2D);
                    }

                    if (GlStateCache.texCoordArray) {
                        GlStateCache.texCoordArray = false;
                        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    }

                    if (GlStateCache.vertexArray) {
                        GlStateCache.vertexArray = false;
                        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                    }

                    GlStateCache.cachedFloat1 = -1.0F;
                    GlStateCache.cachedFloat2 = -1.0F;
                    GlStateCache.cachedFloat3 = -1.0F;
                    GlStateCache.cachedFloat4 = -1.0F;
                    GlStateCache.useVertexBufferObjects = false;
                    GlStateCache.useDrawTexture = false;
                    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
                    gl.glShadeModel(GL10.GL_FLAT);
                    if (GlStateCache.lighting) {
                        GlStateCache.lighting = false;
                        gl.glDisable(GL10.GL_LIGHTING);
                    }

                    if (GlStateCache.dither) {
                        GlStateCache.dither = false;
                        gl.glDisable(GL10.GL_DITHER);
                    }

                    if (GlStateCache.depthTest) {
                        GlStateCache.depthTest = false;
                        gl.glDisable(GL10.GL_DEPTH_TEST);
                    }

                    if (GlStateCache.multisample) {
                        GlStateCache.multisample = false;
                        gl.glDisable(GL10.GL_MULTISAMPLE);
                    }

                    if (!GlStateCache.blend) {
                        GlStateCache.blend = true;
                        gl.glEnable(GL10.GL_BLEND);
                    }

                    GlStateCache.applyCachedState(gl);
                    if (!GlStateCache.texCoordArray) {
                        GlStateCache.texCoordArray = true;
                        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    }

                    if (!GlStateCache.vertexArray) {
                        GlStateCache.vertexArray = true;
                        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                    }

                    if (!GlStateCache.cullFace) {
                        GlStateCache.cullFace = true;
                        gl.glEnable(GL10.GL_CULL_FACE);
                    }

                    gl.glFrontFace(GL10.GL_CCW);
                    gl.glCullFace(GL10.GL_BACK);
                    String version = gl.glGetString(GL10.GL_VERSION);
                    String renderer = gl.glGetString(GL10.GL_RENDERER);
                    String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
                    EngineLog.debug("RENDERER: " + renderer, null);
                    EngineLog.debug("VERSION: " + version, null);
                    EngineLog.debug("EXTENSIONS: " + extensions, null);
                    // Version and extension checks are plain substring tests on the strings
                    // reported by the driver.
                    boolean isVersion10 = version.contains("1.0");
                    boolean isVersion2 = version.contains("2.");
                    boolean isSoftwareRenderer = renderer.contains("PixelFlinger");
                    boolean vboSupport = extensions.contains("_vertex_buffer_object");
                    boolean drawTextureSupport = extensions.contains("draw_texture");
                    boolean textureNPOTSupport = extensions.contains("texture_npot");
                    // Example: with version "OpenGL ES-CM 1.0" and no "_vertex_buffer_object"
                    // extension, isVersion10 is true and vboSupport is false, so VBOs stay off. A
                    // version without "1.0" turns them on unless the renderer contains
                    // "PixelFlinger".
                    GlStateCache.useVertexBufferObjects = !isSoftwareRenderer && (vboSupport || !isVersion10);
                    GlStateCache.useDrawTexture = drawTextureSupport || !isVersion10;
                    // Whatever the checks gave, a build product name containing "morrison" turns
                    // VBO use off.
                    if (android.os.Build.PRODUCT.contains("morrison")) {
                        GlStateCache.useVertexBufferObjects = false;
                    }

                    EngineLog.debug("EXTENSIONS_VERXTEXBUFFEROBJECTS = " + GlStateCache.useVertexBufferObjects, null);
                    EngineLog.debug("EXTENSIONS_DRAWTEXTURE = " + GlStateCache.useDrawTexture, null);
                }

                shouldCreateSurface = 0;
            }

            if (shouldChangeSize != 0) {
                RendererWrapper wrapper = (RendererWrapper)this.renderer;
                EngineLog.debug("onSurfaceChanged: pWidth=" + width + "  pHeight=" + height, null);
                Engine actionQueue = wrapper.actionQueue;
                // The engine gets the new size before the GL check, so it learns the size even
                // when the check fails and no viewport is set.
                actionQueue.width = width;
                actionQueue.height = height;
                if (!wrapper.checkGlState(gl, "onSurfaceChanged")) {
                    shouldChangeSize = 0;
                } else {
                    shouldChangeSize = 0;
                    // The viewport covers the whole surface. For example, 1280x720 gives
                    // glViewport(0, 0, 1280, 720).
                    gl.glViewport(0, 0, width, height);
                    gl.glLoadIdentity();
                }
            }

            // A frame needs a positive snapshot size. The buffers are swapped even when the GL
            // check fails, and the eglGetError call clears any pending EGL error without acting on
            // it.
            if (width > 0 && height > 0) {
                RendererWrapper wrapper = (RendererWrapper)this.renderer;
                if (wrapper.checkGlState(gl, "onDrawFrame")) {
                    try {
                        wrapper.actionQueue.runPending(gl);
                    } catch (InterruptedException e) {
                        EngineLog.error("GLThread interrupted!", e);
                        // Rethrowing sends the interrupt to run(), which shuts EGL down and
                        // releases the semaphore.
                        throw e;
                    }
                }

                EglHelper egl = this.eglHelper;
                ((EGL10) egl.egl).eglSwapBuffers((EGLDisplay) egl.eglDisplay, (EGLSurface) egl.eglSurface);
                ((EGL10) egl.egl).eglGetError();
            }
        }

        // After shouldExit is set, the loop ends and EGL is torn down.
        this.eglHelper.finish();
    }

    /**
     * Accepts only 0 or 1. Other values throw IllegalArgumentException and leave the mode unchanged.
     * Switching to mode 1 wakes the loop, since it may now draw without a request.
     */
    public final void setRenderMode(int renderMode) {
        if (renderMode < GLSurfaceView.RENDERMODE_WHEN_DIRTY || renderMode > GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            throw new IllegalArgumentException("renderMode");
        }

        synchronized (this) {
            // The mode is written under the monitor that the loop's wait condition reads.
            this.renderMode = renderMode;
            if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                this.notify();
            }

        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        try {
            // The static semaphore is shared by all render threads and limits how many run their
            // loop at once. Once acquired, it is released when the loop ends or is interrupted.
            GLSurfaceViewBase.semaphore.acquire();
            // The flag ensures release only after a successful acquire. If the wait in acquire is
            // interrupted, nothing is released, and eglHelper is still null, so no EGL shutdown
            // runs.
            acquired = true;
            this.guardedRunLoop();
        } catch (InterruptedException e) {
            // interrupted: leave the render loop quietly, tearing EGL down as its end does
            if (this.eglHelper != null) {
                this.eglHelper.finish();
            }
        } finally {
            if (acquired) {
                GLSurfaceViewBase.semaphore.release();
            }
        }

    }
}
