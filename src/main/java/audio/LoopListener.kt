/*
 * Two callbacks: one for a loop starting, one for it stopping.
 */
package audio

interface LoopListener {
    fun onLoopStarted()
    fun onLoopStopped()
}
