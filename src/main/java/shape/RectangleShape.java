package shape;

import entity.BaseEntity;

/** A plain coloured HUD rectangle. */
public class RectangleShape extends BaseEntity {
    public RectangleShape(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
