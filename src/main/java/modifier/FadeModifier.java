package modifier;

import org.anddev.andengine.entity.modifier.AlphaModifier;

/** Fades an entity: its alpha goes from one value to another over the given seconds. */
public class FadeModifier extends AlphaModifier {
    public FadeModifier(float duration, float fromAlpha, float toAlpha) {
        super(duration, fromAlpha, toAlpha);
    }
}
