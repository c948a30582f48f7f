package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import camera.ScreenBounds;
import modifier.FadeModifier;
import resolution.FixedResolution;
import scene.GameScene;
import settings.EngineSettings;
import sprite.ImageSprite;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private Engine engine;

    @Before
    public void createEngine() {
        engine = new Engine(new EngineSettings(3, new FixedResolution(), new ScreenBounds(800, 480)));
        engine.scene = new GameScene();
    }

    @After
    public void shutDown() {
        engine.updateThread.interrupt();
    }

    /** As the game activity starts it once its resources are loaded. */
    private void start() {
        synchronized (engine) {
            engine.lastTick = System.nanoTime();
            engine.running = true;
        }
    }

    @Test
    public void timerRegisteredOnTheEngineFiresOnlyOnceItRuns() throws InterruptedException {
        CountDownLatch fired = new CountDownLatch(1);
        engine.registerUpdateHandler(new TimerHandler(0.05f, timer -> {
            engine.unregisterUpdateHandler(timer);
            fired.countDown();
        }));
        assertFalse(fired.await(200, TimeUnit.MILLISECONDS));
        start();
        assertTrue(fired.await(2, TimeUnit.SECONDS));
    }

    @Test
    public void fadeModifierTakesTheAlphaDownOverTime() throws InterruptedException {
        ImageSprite sprite = new ImageSprite(0, 0, 10, 10, null);
        engine.scene.attachChild(sprite);
        sprite.registerModifier(new FadeModifier(0.5f, 1, 0));
        start();
        float last = 1;
        boolean between = false;
        long end = System.currentTimeMillis() + 3000;
        while (sprite.getAlpha() > 0 && System.currentTimeMillis() < end) {
            float alpha = sprite.getAlpha();
            assertTrue(alpha <= last);
            between |= alpha > 0 && alpha < 1;
            last = alpha;
            Thread.sleep(5);
        }
        assertTrue(between);
        assertEquals(0, sprite.getAlpha(), 0);
    }

    @Test
    public void touchOnTheRenderViewReachesTheSpriteInSceneCoordinates() throws InterruptedException {
        RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.setRenderer(engine);
        view.layout(0, 0, 400, 240);
        float[] local = new float[2];
        CountDownLatch touched = new CountDownLatch(1);
        Sprite pad = new Sprite(100, 100, 50, 50, null) {
            @Override
            public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
                local[0] = localX;
                local[1] = localY;
                touched.countDown();
                return event.isActionDown();
            }
        };
        engine.scene.attachChild(pad);
        engine.scene.registerTouchArea(pad);
        start();

        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(touched.await(200, TimeUnit.MILLISECONDS));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 65, 0));
        assertTrue(touched.await(2, TimeUnit.SECONDS));
        assertEquals(20, local[0], 0.01);
        assertEquals(30, local[1], 0.01);
    }
}
