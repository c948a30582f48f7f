package br.com.dalvelio.realpercussion;

import br.com.dalvelio.realpercussion.audio.SoundId;
import br.com.dalvelio.realpercussion.audio.SoundManager;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A pad of the scene: a sprite placed in the background's frame that plays its sound when touched.
 * Its place and size are fractions of the frame, which Objetos sets before the pads are made; the
 * frame starts xOffset left of the screen and yOffset above the area under the header (frameY).
 */
public class Pad {

    private static float frameWidth, frameHeight, xOffset, yOffset, frameY;

    private final Sprite sprite;
    private final int soundId;

    public Pad(TextureRegion textureRegion, int soundId, float x, float y, float width, float height, final boolean touchable) {
        this.soundId = soundId;
        sprite = new Sprite(x * frameWidth - xOffset, frameY - yOffset + y * frameHeight, width * frameWidth, height * frameHeight, textureRegion) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!touchable || !pSceneTouchEvent.isActionDown()) {
                    return false;
                }
                touchOk();
                return true;
            }
        };
    }

    /** Plays the pad's sound; SoundManager hands the hit on to the recording or the lesson (Base.gravarNota). */
    public void touchOk() {
        SoundManager.INSTANCE.play(SoundId.fromId(soundId));
    }

    public Sprite getSprite() {
        return sprite;
    }

    public static void setFrameWidth(float frameWidth) {
        Pad.frameWidth = frameWidth;
    }

    public static void setFrameHeight(float frameHeight) {
        Pad.frameHeight = frameHeight;
    }

    public static void setxOffset(float xOffset) {
        Pad.xOffset = xOffset;
    }

    public static void setyOffset(float yOffset) {
        Pad.yOffset = yOffset;
    }

    public static void setFrameY(float frameY) {
        Pad.frameY = frameY;
    }
}
