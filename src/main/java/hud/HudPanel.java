package hud;

import entity.BaseEntity;
import modifier.FadeModifier;
import sprite.ImageSprite;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

/**
 * The HUD's panel state and how its entities appear: shown is opaque, hidden is transparent, either at
 * once or by a 0.3 s fade. Whether an entity is visible at all is set apart from this.
 */
public final class HudPanel {
    /** The panel up: 0 main, 1 lesson, 2 record, 3 kit, 4 message, 5 edit, 6 setup. */
    public static int state;

    private static final float FADE_SECONDS = 0.3f;
    private static final float PULSE_SECONDS = 0.5f;

    private HudPanel() {
    }

    public static void show(BaseEntity entity, boolean animate) {
        entity.clearModifiers();
        if (animate) {
            entity.registerModifier(new FadeModifier(FADE_SECONDS, 0, 1));
        } else {
            entity.setAlpha(1);
        }
    }

    public static void hide(BaseEntity entity, boolean animate) {
        entity.clearModifiers();
        if (animate) {
            entity.registerModifier(new FadeModifier(FADE_SECONDS, 1, 0));
        } else {
            entity.setAlpha(0);
        }
    }

    /** Makes the sprite fade out and in again and again, as a recording light. */
    public static void pulse(ImageSprite sprite) {
        if (sprite == null) {
            return;
        }
        sprite.clearModifiers();
        sprite.registerModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new FadeModifier(PULSE_SECONDS, 1, 0), new FadeModifier(PULSE_SECONDS, 0, 1))));
    }
}
