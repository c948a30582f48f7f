/*
 * Turns a stream of generic motion events into flings on a scrolling view. For each event it
 * caches the minimum and maximum fling velocities for the current source, device and axis, and
 * feeds the event to a VelocityTracker. Below API 34 it also keeps its own 20-sample history for
 * rotary encoder input in VelocityTrackerRegistry.states. The measured velocity is scaled by the
 * view's scroll factor, checked against the minimum, clamped to the maximum and handed to the
 * FlingTarget, whose kind selects NestedScrollView or RecyclerView handling. lastScrollDelta
 * carries the previous fling between calls so that a reversal stops the running scroll.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public final class FlingVelocityHelper {
    /**
     * Wraps the scrolling view; its kind field decides below whether the view is cast to
     * NestedScrollView (12) or to RecyclerView (any other value).
     */
    public final FlingTarget handler;
    /**
     * Obtained lazily on the first event that can fling, and recycled and nulled when the current
     * input cannot fling.
     */
    public VelocityTracker velocityTracker;
    public final Context context;
    /**
     * Together with source and deviceId this keys the cached flingLimits; starting all three at -1
     * forces a recompute on the first event.
     */
    public int axis = -1;
    public int source = -1;
    public int deviceId = -1;
    /**
     * Holds {minimum, maximum} fling velocity in pixels per second for the cached input; a minimum
     * of Integer.MAX_VALUE means this input can never fling.
     */
    public final int[] flingLimits = {Integer.MAX_VALUE, 0};
    /**
     * Velocity of the last fling that started, or 0 if the last attempt started nothing; it is
     * only read for its sign, to detect a reversal.
     */
    public float lastScrollDelta;

    public FlingVelocityHelper(Context context, FlingTarget handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Handles one motion event for axis i; every event of a gesture must pass through here so the
     * tracker sees the whole history.
     */
    public final void onMotionEvent(MotionEvent motionEvent, int i) {
        int source = motionEvent.getSource();
        int deviceId = motionEvent.getDeviceId();
        // z is true when the source, device or axis differs from the cached one; it triggers a
        // recompute of the limits and also stops any running scroll further down.
        boolean z = (this.source == source && this.deviceId == deviceId && this.axis == i) ? false : true;
        int[] iArr = this.flingLimits;
        if (z) {
            Context context = this.context;
            ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            int deviceId2 = motionEvent.getDeviceId();
            int source2 = motionEvent.getSource();
            int i3 = Build.VERSION.SDK_INT;
            int g;
            // From API 34 the limits come per device, axis and source from v4; below that they are
            // resolved by hand from the device's motion ranges.
            if (i3 >= 34) {
                g = v4.getScaledMinimumFlingVelocity(viewConfiguration, deviceId2, i, source2);
            } else {
                InputDevice device = InputDevice.getDevice(deviceId2);
                // A device that does not report this axis for this source gets a minimum of
                // Integer.MAX_VALUE, so events from it never fling.
                if (device != null && device.getMotionRange(i, source2) != null) {
                    Resources resources = context.getResources();
                    int identifier;
                    // Rotary encoder scrolling has its own platform fling threshold
                    if (source2 == 4194304 && i == 26) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    } else {
                        identifier = -1;
                    }
                    // -1 marks the non-rotary case and uses the generic ViewConfiguration value; 0
                    // means the rotary dimen resource was not found, which disables flinging, as
                    // does a negative size.
                    if (identifier == -1) {
                        g = viewConfiguration.getScaledMinimumFlingVelocity();
                    } else if (identifier != 0) {
                        g = resources.getDimensionPixelSize(identifier);
                        if (g < 0) {
                            g = Integer.MAX_VALUE;
                        }
                    } else {
                        g = Integer.MAX_VALUE;
                    }
                } else {
                    g = Integer.MAX_VALUE;
                }
            }
            iArr[0] = g;
            int deviceId3 = motionEvent.getDeviceId();
            int source3 = motionEvent.getSource();
            int i2;
            // The maximum is resolved the same way, except that the unknown cases fall back to
            // Integer.MIN_VALUE.
            if (i3 >= 34) {
                i2 = v4.getScaledMaximumFlingVelocity(viewConfiguration, deviceId3, i, source3);
            } else {
                InputDevice device = InputDevice.getDevice(deviceId3);
                if (device != null && device.getMotionRange(i, source3) != null) {
                    Resources resources = context.getResources();
                    int identifier;
                    if (source3 == 4194304 && i == 26) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen",
                                "android");
                    } else {
                        identifier = -1;
                    }
                    if (identifier == -1) {
                        i2 = viewConfiguration.getScaledMaximumFlingVelocity();
                    } else if (identifier != 0) {
                        i2 = resources.getDimensionPixelSize(identifier);
                        if (i2 < 0) {
                            i2 = Integer.MIN_VALUE;
                        }
                    } else {
                        i2 = Integer.MIN_VALUE;
                    }
                } else {
                    i2 = Integer.MIN_VALUE;
                }
            }
            iArr[1] = i2;
            // The cache key is written only after both limits are stored, so the next event from
            // the same input reuses them.
            this.source = source;
            this.deviceId = deviceId;
            this.axis = i;
        }
        // Flinging is disabled for this input, so there is nothing to track; the tracker is
        // released and the event is ignored.
        if (iArr[0] == Integer.MAX_VALUE) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
                return;
            }
            return;
        }
        VelocityTracker velocityTracker2 = this.velocityTracker;
        if (velocityTracker2 == null) {
            velocityTracker2 = VelocityTracker.obtain();
            this.velocityTracker = velocityTracker2;
        }
        Map map = VelocityTrackerRegistry.states;
        velocityTracker2.addMovement(motionEvent);
        // Below API 34 rotary encoder velocity is tracked manually
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE && motionEvent.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
            // State is kept per tracker in a shared map and is created on the first rotary event
            // that tracker sees.
            Map states = VelocityTrackerRegistry.states;
            if (!states.containsKey(velocityTracker2)) {
                states.put(velocityTracker2, new VelocityState());
            }
            VelocityState velocityState = (VelocityState) states.get(velocityTracker2);
            long[] jArr = velocityState.times;
            long eventTime = motionEvent.getEventTime();
            int i4 = velocityState.count;
            // A gap of more than 40 ms since the newest sample starts a fresh history, so a paused
            // wheel does not blend into the next spin.
            if (i4 != 0) {
                if (eventTime - jArr[velocityState.index] > 40) {
                    velocityState.count = 0;
                    velocityState.velocity = 0.0f;
                    i4 = 0;
                }
            }
            // The ring holds 20 samples. index is advanced before writing, so it always points at
            // the newest sample, and count stops growing at 20.
            int i6 = (velocityState.index + 1) % 20;
            velocityState.index = i6;
            if (i4 != 20) {
                i4++;
                velocityState.count = i4;
            }
            float[] fArr = velocityState.values;
            fArr[i6] = motionEvent.getAxisValue(26);
            jArr[velocityState.index] = eventTime;
        }
        // Units of 1000 give the tracker's velocities in pixels per second; no cap is applied here
        // because the fling maximum is applied further down.
        velocityTracker2.computeCurrentVelocity(1000, Float.MAX_VALUE);
        // Only trackers that saw rotary events below API 34 have an entry, so for all other input
        // this block is skipped.
        VelocityState velocityState2 = (VelocityState) VelocityTrackerRegistry.states.get(velocityTracker2);
        if (velocityState2 != null) {
            float[] fArr2 = velocityState2.values;
            long[] v2 = velocityState2.times;
            int i7 = velocityState2.count;
            float abs;
            if (i7 >= 2) {
                int i8 = velocityState2.index;
                i7--;
                // i9 is the oldest sample: with index 5 and count 4, i7 becomes 3 and i9 is (5 +
                // 20 - 3) % 20 = 2, covering slots 2 to 5.
                int i9 = (i8 + 20 - i7) % 20;
                long j2 = v2[i8];
                long j;
                int i10;
                // Drop samples older than 100 ms
                while (true) {
                    j = v2[i9];
                    i10 = velocityState2.count;
                    // The newest sample is 0 ms from itself, so the loop ends at the latest when
                    // it reaches it.
                    if (j2 - j <= 100L) {
                        break;
                    }
                    i10--;
                    velocityState2.count = i10;
                    i9++;
                    i9 %= 20;
                }
                // Fewer than two remaining samples give no velocity.
                if (i10 < 2) {
                    abs = 0.0f;
                } else if (i10 == 2) {
                    // With exactly two samples, the velocity is the newer sample's value divided
                    // by the time between the two samples. For example, a value of 3 at 10 ms
                    // apart gives 0.3 per ms, or 300 per second after the scaling below. Equal
                    // timestamps give 0 so there is no division by zero.
                    int i11 = (i9 + 1) % 20;
                    long j3 = v2[i11];
                    if (j == j3) {
                        abs = 0.0f;
                    } else {
                        abs = fArr2[i11] / (j3 - j);
                    }
                } else {
                    // With three or more samples, each step's velocity f2 is folded into f, which
                    // acts like an energy: sqrt(2|f|) with f's sign turns it back into the current
                    // velocity, and each step adds |f2| times the change in velocity. The first
                    // counted step is halved, and steps with equal timestamps are skipped.
                    float f = 0.0f;
                    int i12 = 0;
                    for (int i13 = 0; i13 < velocityState2.count - 1; i13++) {
                        int i14 = i13 + i9;
                        long j3 = v2[i14 % 20];
                        int i15 = (i14 + 1) % 20;
                        if (v2[i15] != j3) {
                            i12++;
                            float r15 = 1.0f;
                            if (f < 0.0f) {
                                r15 = -1.0f;
                            }
                            float sqrt = r15 * ((float) Math.sqrt(Math.abs(f) * 2.0f));
                            float f2 = fArr2[i15] / (v2[i15] - j3);
                            f += Math.abs(f2) * (f2 - sqrt);
                            if (i12 == 1) {
                                f *= 0.5f;
                            }
                        }
                    }
                    // Converts the accumulated energy back into a signed velocity, still per
                    // millisecond.
                    abs = (f < 0.0f ? -1.0f : 1.0f) * ((float) Math.sqrt(Math.abs(f) * 2.0f));
                }
            } else {
                abs = 0.0f;
            }
            // Scales to per second; the clamp to ±Float.MAX_VALUE turns an infinite result into a
            // finite one.
            velocityState2.velocity = abs * 1000.0f;
            float f3 = velocityState2.velocity;
            float abs2 = Math.abs(Float.MAX_VALUE);
            if (f3 < (-abs2)) {
                velocityState2.velocity = -abs2;
            } else if (velocityState2.velocity > abs2) {
                velocityState2.velocity = abs2;
            }
        }
        float h;
        // Axes 0 and 1 are x and y, which the platform tracker handles; any other axis reads the
        // manual rotary velocity, which is used only for axis 26 and is 0 otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            h = v4.getAxisVelocity(velocityTracker2, i);
        } else if (i == 0) {
            h = velocityTracker2.getXVelocity();
        } else if (i == 1) {
            h = velocityTracker2.getYVelocity();
        } else {
            VelocityState velocityState3 = (VelocityState) VelocityTrackerRegistry.states.get(velocityTracker2);
            h = velocityState3 != null && i == 26 ? velocityState3.velocity : 0.0f;
        }
        FlingTarget target = this.handler;
        float f4;
        // The negated scroll factor turns input velocity into content velocity; a RecyclerView
        // uses the factor for the direction it can scroll, vertical first, or 0 if it can scroll
        // neither way.
        switch (target.kind) {
            case 12:
                f4 = -((NestedScrollView) target.view).getVerticalScrollFactorCompat();
                break;
            default:
                if (((RecyclerView) target.view).n.canScrollVertically()) {
                    f4 = -((RecyclerView) target.view).c0;
                } else if (((RecyclerView) target.view).n.canScrollHorizontally()) {
                    f4 = -((RecyclerView) target.view).b0;
                } else {
                    f4 = 0.0f;
                }
                break;
        }
        // Stops the running scroll when the input changed or the new direction opposes the last
        // fling; for example, lastScrollDelta 500 and f6 -300 have opposite signs. A zero result
        // never counts as a reversal.
        float f6 = f4 * h;
        float signum = Math.signum(f6);
        if (z || (signum != Math.signum(this.lastScrollDelta) && signum != 0.0f)) {
            target.stopScroll();
        }
        // Below the minimum nothing is flung, and lastScrollDelta keeps its old value.
        if (Math.abs(f6) < iArr[0]) {
            return;
        }
        // Clamps to ±maximum: with a maximum of 8000, 12000 becomes 8000 and -9000 becomes -8000.
        float max = Math.max(-iArr[1], Math.min(f6, iArr[1]));
        boolean z2;
        switch (target.kind) {
            case 12:
                // For a NestedScrollView, a nonzero velocity stops any scroll in progress before k
                // is called; a zero velocity starts nothing.
                if (max == 0.0f) {
                    z2 = false;
                    break;
                } else {
                    target.stopScroll();
                    ((NestedScrollView) target.view).k((int) max);
                    z2 = true;
                    break;
                }
            default:
                RecyclerView recyclerView = (RecyclerView) target.view;
                int i17;
                int i18;
                // The clamped velocity goes to the vertical component if the RecyclerView scrolls
                // vertically, and otherwise to the horizontal one; if it scrolls neither way,
                // nothing starts.
                if (recyclerView.n.canScrollVertically()) {
                    i17 = (int) max;
                    i18 = 0;
                } else if (recyclerView.n.canScrollHorizontally()) {
                    i18 = (int) max;
                    i17 = 0;
                } else {
                    i17 = 0;
                    i18 = 0;
                }
                if (i18 == 0 && i17 == 0) {
                    z2 = false;
                    break;
                } else {
                    recyclerView.r0();
                    // z2 takes J's boolean result, which decides what lastScrollDelta records.
                    z2 = recyclerView.J(i18, i17, 0, Integer.MAX_VALUE);
                    break;
                }
        }
        // Only a fling that started is remembered, so the next reversal check compares against it.
        this.lastScrollDelta = z2 ? max : 0.0f;
    }
}
