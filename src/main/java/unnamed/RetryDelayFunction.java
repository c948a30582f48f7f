/*
 * Applied to a PageResponse, this schedules a RetryTask through the scheduler when retries are
 * enabled and attempts remain. It then returns the HTTP runtime exception failure result in every
 * case.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgfo;
import com.google.android.gms.internal.ads.zzgub;

public final class RetryDelayFunction implements zzgub {
    public final RetryScheduler scheduler;
    public final int attempt;

    public RetryDelayFunction(RetryScheduler retryScheduler, int i) {
        scheduler = retryScheduler;
        attempt = i;
    }

    @Override
    public final Object apply(Object obj) {
        PageResponse pageResponse = (PageResponse) obj;
        // Example: with initialDelay 1000 and attempt 3, delayScheduler.a gets 1000 × 8 = 8000;
        // once attempt reaches maxRetries, nothing is scheduled.
        if (scheduler.retriesEnabled && attempt < scheduler.maxRetries) {
            // Exponential backoff: the initial delay doubles with each attempt.
            scheduler.delayScheduler.a(scheduler.initialDelay * (long) Math.pow(2.0d, (double) attempt), new RetryTask(scheduler, attempt, 10));
        }
        return FetchResult.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
