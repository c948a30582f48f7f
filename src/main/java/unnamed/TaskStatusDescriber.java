/*
 * Holds an optional Task and describes it through h, which returns the task's toString, or an
 * empty string when no task is set or g has cleared it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhbr;
import com.google.android.gms.tasks.Task;

public final class TaskStatusDescriber extends zzhbr {
    public Task task;

    @Override
    public final void g() {
        this.task = null;
    }

    @Override
    public final String h() {
        Task task = this.task;
        if (task == null) {
            return "";
        }
        return task.toString();
    }
}
