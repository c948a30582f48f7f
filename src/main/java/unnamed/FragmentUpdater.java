/*
 * ResultConsumer that ignores the value it receives and calls u.p() on the held host; mode only
 * picks a branch, and both branches do the same.
 */
package unnamed;

import androidx.fragment.app.l;

public final class FragmentUpdater implements ResultConsumer {
    public final int mode;
    public final l fragment;

    public FragmentUpdater(l host, int i) {
        this.mode = i;
        this.fragment = host;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        l host = this.fragment;
        switch (i) {
            case 0:
                // Configuration changed.
                host.u.p();
                break;
            default:
                // New intent received.
                host.u.p();
                break;
        }
    }
}
