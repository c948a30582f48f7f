/*
 * Binder callback that completes a TaskCompletionSource: each status passed to V1 goes to
 * TaskCompletions.complete with a null result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallback extends IStatusCallback.Stub {
  public final TaskCompletionSource taskSource;

  public StatusCallback(TaskCompletionSource taskCompletionSource) {
    this.taskSource = taskCompletionSource;
  }

  @Override
  public final void V1(Status status) {
    TaskCompletions.complete(status, null, this.taskSource);
  }
}
