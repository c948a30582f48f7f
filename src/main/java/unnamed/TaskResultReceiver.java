/*
 * ResultReceiver that completes a TaskCompletionSource when a result arrives. The no-argument
 * constructor uses mode 0, a zzfy handler on the main looper and its own source, and reports a zzc
 * built from the result code and intent. The other constructor uses mode 1 with the caller's
 * handler and source, and completes the task with null.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.games.internal.v2.resolution.zzc;
import com.google.android.gms.internal.games_v2.zzfy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultReceiver extends ResultReceiver {
    public final int mode;
    public final TaskCompletionSource taskSource;

    public TaskResultReceiver() {
        super(new zzfy(Looper.getMainLooper()));
        this.mode = 0;
        this.taskSource = new TaskCompletionSource<>();
    }

    @Override
    public final void onReceiveResult(int i, Bundle bundle) {
        Intent intent;
        switch (this.mode) {
            case 0:
                super.onReceiveResult(i, bundle);
                boolean z = false;
                // Only result code -1, Activity.RESULT_OK, counts as success; any other code gives
                // false.
                if (i == -1) {
                    z = true;
                }
                // A missing bundle, or a bundle without resultData, is replaced by an empty
                // Intent, so zzc always receives a non-null intent.
                if (bundle == null) {
                    intent = new Intent();
                } else {
                    intent = (Intent) bundle.getParcelable("resultData");
                    if (intent == null) {
                        intent = new Intent();
                    }
                }
                if (z) {
                    // trySetResult leaves an already completed task as it is, so a second result
                    // is ignored.
                    this.taskSource.trySetResult(new zzc(true, intent));
                    return;
                } else {
                    this.taskSource.trySetResult(new zzc(false, intent));
                    return;
                }
            default:
                this.taskSource.trySetResult(null);
                return;
        }
    }

    public TaskResultReceiver(Handler handler, TaskCompletionSource taskCompletionSource) {
        super(handler);
        this.mode = 1;
        this.taskSource = taskCompletionSource;
    }
}
