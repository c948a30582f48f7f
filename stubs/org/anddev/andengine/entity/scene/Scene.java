package org.anddev.andengine.entity.scene;

import android.view.MotionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * AndEngine stand-in: the root entity. A touch goes to its touch areas, the last registered first,
 * until one under the point consumes it. With {@link #bindTouchOnActionDown}, the moves and the up of
 * a pointer go to the area that consumed its down, wherever they are.
 */
public class Scene extends Entity {
    public final List<Entity> touchAreas = new CopyOnWriteArrayList<>();
    public boolean bindTouchOnActionDown;

    private final Map<Integer, Entity> boundAreas = new HashMap<>();

    public void registerTouchArea(Entity touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean onSceneTouchEvent(TouchEvent event) {
        Integer pointer = event.getPointerID();
        Entity bound = bindTouchOnActionDown && !event.isActionDown() ? boundAreas.get(pointer) : null;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            boundAreas.remove(pointer);
        }
        if (bound != null) {
            return touch(bound, event);
        }
        Object[] areas = touchAreas.toArray();
        for (int i = areas.length - 1; i >= 0; i--) {
            Entity area = (Entity) areas[i];
            if (area.contains(event.getX(), event.getY()) && touch(area, event)) {
                if (bindTouchOnActionDown && event.isActionDown()) {
                    boundAreas.put(pointer, area);
                }
                return true;
            }
        }
        return false;
    }

    private static boolean touch(Entity area, TouchEvent event) {
        return area.onAreaTouched(event, event.getX() - area.getSceneX(), event.getY() - area.getSceneY());
    }
}
