package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import egl.ConfigChooser;
import glview.GLSurfaceViewBase;
import glview.RendererWrapper;

import org.anddev.andengine.engine.Engine;

/**
 * AndEngine stand-in: the view the engine renders to (it draws nothing). Its touches go to the
 * engine, which hands them to the scene in scene coordinates.
 */
public class RenderSurfaceView extends GLSurfaceViewBase {
    private Engine engine;

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLConfigChooser(boolean withDepthBuffer) {
        configChooser = new ConfigChooser(withDepthBuffer);
    }

    public void setRenderer(Engine engine) {
        this.engine = engine;
        renderer = new RendererWrapper(engine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine != null && engine.onTouch(event, getWidth(), getHeight());
    }
}
