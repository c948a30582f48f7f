/*
 * Finds views through a delegate ViewFinder. When the delegate has no view, it falls back to the
 * Dialog held in fragment.l, and returns null if that is null too. hasView also reports true when
 * fragment.p_2 is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewWrapper extends ViewFinder {
    public final androidx.fragment.app.g fragment;
    public final ViewFinder delegate;

    public FragmentViewWrapper(androidx.fragment.app.g fragment, ViewFinder delegate) {
        this.delegate = delegate;
        this.fragment = fragment;
    }

    @Override
    public final View findView(int i) {
        ViewFinder viewFinder = this.delegate;
        if (viewFinder.hasView()) {
            return viewFinder.findView(i);
        }
        Dialog dialog = fragment.l;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }

    @Override
    public final boolean hasView() {
        return delegate.hasView() || fragment.p_2;
    }
}
