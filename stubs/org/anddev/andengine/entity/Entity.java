package org.anddev.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * AndEngine stand-in: a node of the scene, placed relative to its parent. It draws nothing; its
 * colour, alpha and size are kept. Each tick runs its update handlers, its entity modifiers (a
 * finished one is dropped) and then its children.
 */
public class Entity {
    public boolean visible = true;
    public Entity parent;
    /** Null until a child is attached. */
    public List<Entity> children;

    protected float x, y, width, height;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean cullingEnabled;
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
    private final List<IEntityModifier> entityModifiers = new CopyOnWriteArrayList<>();

    public Entity() {
    }

    public Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * In AndEngine, culling skips drawing an entity that lies outside the camera; this stub draws
     * nothing, so the flag is only stored and never read.
     */
    public void setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    public void attachChild(Entity child) {
        if (children == null) {
            children = new CopyOnWriteArrayList<>();
        }
        children.add(child);
        child.parent = this;
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(IUpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        entityModifiers.add(modifier);
    }

    public void clearEntityModifiers() {
        entityModifiers.clear();
    }

    /** A touch inside this entity, at local coordinates; true when it is consumed. */
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }

    /**
     * The scene position here is only this offset plus the offsets of all parents; AndEngine's
     * scene coordinates also apply the parents' rotation and scale, which this stub does not keep.
     */
    public float getSceneX() {
        return parent == null ? x : parent.getSceneX() + x;
    }

    public float getSceneY() {
        return parent == null ? y : parent.getSceneY() + y;
    }

    /** Whether the scene point lies inside this entity's rectangle. */
    public boolean contains(float sceneX, float sceneY) {
        // The hit test uses an unrotated, unscaled rectangle built from the scene position, width
        // and height, whereas AndEngine tests the shape after its transformation.
        float left = getSceneX(), top = getSceneY();
        return sceneX >= left && sceneX < left + width && sceneY >= top && sceneY < top + height;
    }

    public void onUpdate(float secondsElapsed) {
        for (IUpdateHandler handler : updateHandlers) {
            handler.onUpdate(secondsElapsed);
        }
        for (IEntityModifier modifier : entityModifiers) {
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                entityModifiers.remove(modifier);
            }
        }
        List<Entity> current = children;
        if (current != null) {
            for (Entity child : current) {
                child.onUpdate(secondsElapsed);
            }
        }
    }
}
