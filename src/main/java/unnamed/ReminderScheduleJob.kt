/*
 * Runs an re0 job built from the source, scheduler, enabled and repeat flags through scheduler.q.
 */
package unnamed

class ReminderScheduleJob(
    private val source: xa1,
    private val scheduler: m53,
    private val repeating: Boolean,
    private val enabled: Boolean,
) {
    suspend fun run(): Any? = scheduler.q(repeating, re0(null, source, scheduler, enabled, repeating))
}
