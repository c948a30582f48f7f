package entity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/** An entity of the HUD, with its scale and the flags that mark its transform for recomputing. */
public class BaseEntity extends Entity {
    public float scaleX = 1, scaleY = 1;
    public boolean scaleChanged, transformChanged;

    public BaseEntity(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void clearModifiers() {
        clearEntityModifiers();
    }

    public void registerModifier(IEntityModifier modifier) {
        registerEntityModifier(modifier);
    }
}
