/*
 * Touch handler for one pedal on the pedal board. On ACTION_DOWN a locked pedal posts a
 * DeferredAction to the main thread, marks the gesture as consumed in the shared TouchState and
 * swallows the rest of that gesture. Otherwise a press in the lower half lights the pedal. On
 * release, the upper half opens PedalEditorActivity and the lower half toggles the pedal, while
 * releasing outside or cancelling switches it off. Changes to the pedal are passed to
 * refreshPedal.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralvaria.kolb_general.pedals.PedalBoardActivity;
import com.ralvaria.kolb_general.pedals.PedalEditorActivity;

public final class PedalTouchListener implements View.OnTouchListener {
    public final TouchState state;
    public final PedalItem pedalHolder;
    public final PedalBoardActivity activity;
    public final float touchSlop;

    public PedalTouchListener(TouchState touchState, PedalItem pedal, PedalBoardActivity pedalBoardActivity, float f) {
        this.state = touchState;
        this.pedalHolder = pedal;
        this.activity = pedalBoardActivity;
        this.touchSlop = f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        PedalItem pedal = this.pedalHolder;
        int onRes = pedal.onImageRes;
        int offRes = pedal.offImageRes;
        ImageView imageView = pedal.imageView;
        int mode = PedalBoardActivity.MODE;
        int actionMasked = motionEvent.getActionMasked();
        PedalBoardActivity pedalBoardActivity = this.activity;
        TouchState touchState = this.state;
        // While a gesture is consumed, other events are swallowed; the closing up or cancel clears
        // the flag so the next gesture starts fresh.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                if (touchState.consumed) {
                    return true;
                }
            } else if (touchState.consumed) {
                touchState.consumed = false;
                return true;
            }
        } else {
            // Locked pedals open the unlock flow instead of reacting to the touch
            if (pedal.viewId == 2131362892 || AdsInstance.store.forContext(pedalBoardActivity).hasFullAccess()) {
                z = false;
            } else {
                new Handler(Looper.getMainLooper()).post(new DeferredAction(pedalBoardActivity, 3, 4));
                z = true;
            }
            // The flag set here decides how the later events of the same gesture are handled
            // above.
            touchState.consumed = z;
            if (z) {
                // The origin marker is written only on the locked path.
                NavigationState.origin = "FROM_EFFECTS_ACTIVITY";
                return true;
            }
        }
        // Move events, and pointer actions whose index is encoded in getAction, match none of the
        // plain constants below and end at return false.
        int action = motionEvent.getAction();
        float f = this.touchSlop;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                // Cancel always switches the pedal off, whatever its state before.
                pedal.enabled = false;
                imageView.setImageResource(offRes);
                pedalBoardActivity.refreshPedal(pedal);
                return true;
            }
            // The hit test takes raw screen coordinates plus touchSlop, while the half test below
            // uses y relative to the view.
            if (PedalBoardActivity.isTouchInside(motionEvent.getRawX(), motionEvent.getRawY(), imageView, f)) {
                float y = motionEvent.getY();
                // The height is halved with integer division: for a height of 101 the split is at
                // 50, so y 50.0 still counts as the upper half.
                if (y <= imageView.getHeight() / 2) {
                    Intent intent = new Intent(view.getContext(), PedalEditorActivity.class);
                    intent.putExtra("pedalKey", pedal.key);
                    // The editor gets the pedal key and its current enabled state; the pedal
                    // itself is left unchanged here.
                    intent.putExtra("keepEffect", pedal.enabled);
                    view.getContext().startActivity(intent);
                    return true;
                }
                boolean wasEnabled = pedal.enabled;
                pedal.enabled = !wasEnabled;
                // Example: enabled true becomes false and shows offRes; false becomes true and
                // shows onRes.
                if (wasEnabled) {
                    onRes = offRes;
                }
                imageView.setImageResource(onRes);
                pedalBoardActivity.refreshPedal(pedal);
                return true;
            }
            // Releasing outside the image switches the pedal off instead of keeping its state.
            pedal.enabled = false;
            imageView.setImageResource(offRes);
            pedalBoardActivity.refreshPedal(pedal);
            return true;
        }
        if (PedalBoardActivity.isTouchInside(motionEvent.getRawX(), motionEvent.getRawY(), imageView, f)) {
            float y2 = motionEvent.getY();
            // On press only the lower half lights the image; the enabled flag does not change
            // until release.
            if (!(y2 <= imageView.getHeight() / 2)) {
                imageView.setImageResource(onRes);
            }
        }
        pedalBoardActivity.refreshPedal(pedal);
        return true;
    }
}
