/*
 * Runs one of two static o4 calls on the stored target when executed: mode 0 calls o4.a, and every
 * other mode value calls o4.b.
 */
package unnamed;

import com.applovin.impl.o4;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final o4 target;

    public DispatchRunnable(o4 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                o4.a(target);
                return;
            }
            default: {
                o4.b(target);
                return;
            }
        }
    }
}
