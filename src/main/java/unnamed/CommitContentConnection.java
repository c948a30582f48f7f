/*
 * Wraps an InputConnection so that committed content is first offered to a ContentCommitListener.
 * The wrapped connection's commitContent is called only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ContentCommitListener callback;

    public CommitContentConnection(InputConnection inputConnection, ContentCommitListener listener) {
        super(inputConnection, false);
        this.callback = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        ContentInfoWrapper contentInfo;
        // For null input, or on API levels below 25 (N_MR1), the listener gets null instead of
        // wrapped content info.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            contentInfo = null;
        } else {
            contentInfo = new ContentInfoWrapper(new PlatformContentInfo(inputContentInfo));
        }
        // Short-circuit: the wrapped connection is never called once the listener accepts the
        // content.
        return this.callback.onCommitContent(contentInfo, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
