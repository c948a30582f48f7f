package unnamed;

import com.ralvaria.kolb_general.velocity.VelocitySettingsActivity;

/**
 * Posted by the velocity screen at a tap on its preview pad: once the accelerometer samples around
 * the tap are in, takes the tap's velocity factor and shows it on the velocity meter.
 */
public final class SampleRunnable implements Runnable {

    private final double touchTime;
    private final Integer padId;
    private final VelocitySettingsActivity activity;

    public SampleRunnable(double touchTime, Integer padId, VelocitySettingsActivity activity) {
        this.touchTime = touchTime;
        this.padId = padId;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setVelocityLevel(TouchVelocityManager.getTouchFactor(touchTime, padId, true));
        // Starts the window in which the meter holds this value.
        activity.setLastTouchLevel(TouchVelocityManager.nowSeconds());
        activity.updateMeters();
    }
}
