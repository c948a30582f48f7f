package br.com.dalvelio.realpercussion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

import ads.BannerHolder;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app (its main screen, resumed with window focus) and prints what the screen shows: the
 * window's views, then the entities of the engine's scene by their Objetos name. Run it with
 * mvn -q test -Dtest=ShowMainScreen
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MainActivityTest.SCREEN)
public class ShowMainScreen {

    @Test
    public void show() throws Exception {
        MainActivity activity = MainActivityTest.start();
        // The banner is put in its container 1.5 s after the first resume, from another thread.
        for (int i = 0; i < 40 && BannerHolder.bannerView.getParent() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Window of " + activity.getClass().getSimpleName() + ":");
        printView(activity.getWindow().getDecorView(), "  ");
        System.out.println("Scene (" + (activity.screenSize.right - activity.screenSize.left) + " x "
                + (activity.screenSize.bottom - activity.screenSize.top) + "):");
        for (Entity entity : activity.engine.scene.children) {
            System.out.printf("  %-20s x %7.1f  y %7.1f  width %7.1f  alpha %.1f  %s%s%n", name(activity, entity),
                    entity.getSceneX(), entity.getSceneY(), entity.getWidth(), entity.getAlpha(), entity.isVisible() ? "visible" : "hidden",
                    activity.engine.scene.touchAreas.contains(entity) ? ", touchable" : "");
        }
    }

    private static void printView(View view, String indent) {
        String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (not visible)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The name of the Objetos getter that returns the entity. */
    private static String name(MainActivity activity, Entity entity) throws Exception {
        Object objetos = activity.objetos;
        for (Method getter : Objetos.class.getMethods()) {
            if (getter.getParameterCount() == 0 && Entity.class.isAssignableFrom(getter.getReturnType())
                    && getter.invoke(objetos) == entity) {
                return getter.getName().substring(3);
            }
        }
        return entity.getClass().getSimpleName();
    }
}
