package core

/** Runs once a stop's interstitial is over; after a plain stop (kind 0) nothing further is due. */
class StopCallback(private val kind: Int) : Runnable {
    override fun run() {}
}
