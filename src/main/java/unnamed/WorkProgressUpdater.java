/*
 * Holds a clock, a task executor and the progress DAO taken from the work database. A static block
 * builds a logger tag when the class loads.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
	
    public final Clock clock;
    public final TaskExecutor taskExecutor;
    public final ProgressDao progressDao;
  
    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor, Clock clock) {
        this.taskExecutor = taskExecutor;
        this.clock = clock;
        this.progressDao = workDatabase.w();
    }

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

}
