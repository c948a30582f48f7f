/*
 * Runs a ve0 job built from these fields through scheduler.q.
 */
package unnamed

class NotificationObserverJob(
    private val source: xa1,
    private val scheduler: m53,
    private val repeating: Boolean,
) {
    suspend fun run(): Any? =
        scheduler.q(repeating, ve0(null, source, scheduler, repeating))
}
