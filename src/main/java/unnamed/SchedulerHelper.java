/*
 * Reads work specs from a WorkDatabase and hands them to schedulers. The specs from the first two
 * queries have their last-scheduled time set to now and are merged into one array for schedulers
 * with limited scheduling slots. The specs from the third query go to every other scheduler.
 * Nothing happens when the scheduler list is null or empty.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

public abstract class SchedulerHelper {
    public static final String TAG = TagLogger.tagFor("Schedulers");

    public static void scheduleEligibleWork(BillingSkuDetailsFactory billingSkuDetailsFactory, WorkDatabase workDatabase, List<Scheduler> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ProgressDao dao = workDatabase.w();
        // b() comes before the reads, p() only after every query and update succeeds, and l() sits
        // in finally so it also runs when a query throws.
        workDatabase.b();
        List<WorkSpec> eligibleWork;
        List<WorkSpec> otherSchedulerWork;
        try {
            LiveQuery liveQuery = dao.liveWorkSpecs;
            LiveQuery liveQuery2 = dao.liveWorkSpecs;
            List<WorkSpec> additionalWork = (List<WorkSpec>) QueryRunner.runQuery(liveQuery, true, false, new QueryCallable(19));
            // additionalWork is marked before eligibleWork is queried, and is then appended to it
            // so that limited-slot schedulers get both sets in one array.
            updateLastScheduled(dao, (TypedDelegate) billingSkuDetailsFactory.clock, additionalWork);
            eligibleWork = (List<WorkSpec>) QueryRunner.runQuery(liveQuery2, true, false, new QueryCallable(16));
            updateLastScheduled(dao, (TypedDelegate) billingSkuDetailsFactory.clock, eligibleWork);
            eligibleWork.addAll(additionalWork);
            otherSchedulerWork = (List<WorkSpec>) QueryRunner.runQuery(liveQuery2, true, false, new QueryCallable(22));
            workDatabase.p();
        } finally {
            workDatabase.l();
        }
        // Arrays are built only for non-empty lists, so schedulers are never called with an empty
        // batch.
        if (eligibleWork.size() > 0) {
            WorkSpec[] workSpecArr = (WorkSpec[]) eligibleWork.toArray(new WorkSpec[eligibleWork.size()]);
            for (Scheduler scheduler : list) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(workSpecArr);
                }
            }
        }
        if (otherSchedulerWork.size() > 0) {
            WorkSpec[] workSpecArr2 = (WorkSpec[]) otherSchedulerWork.toArray(new WorkSpec[otherSchedulerWork.size()]);
            for (Scheduler scheduler2 : list) {
                if (!scheduler2.hasLimitedSchedulingSlots()) {
                    scheduler2.schedule(workSpecArr2);
                }
            }
        }
    }

    public static void updateLastScheduled(ProgressDao progressDao, TypedDelegate typedDelegate, List<WorkSpec> list) {
        if (list.size() > 0) {
            // One timestamp is taken per call, so every spec in a batch gets the same
            // last-scheduled value.
            long currentTimeMillis = System.currentTimeMillis();
            Iterator<WorkSpec> it = list.iterator();
            while (it.hasNext()) {
                progressDao.setLastScheduled(currentTimeMillis, it.next().id);
            }
        }
    }
}
