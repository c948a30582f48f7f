package unnamed

abstract class ConstraintTrackingHelper {
    companion object {
        @JvmField
        val TAG = du.h("ConstraintTrkngWrkr")

        // Tracks the given spec and returns the int field of the first value the tracked flow yields
        @JvmStatic
        suspend fun nu2.awaitWorkResult(spec: nc4): Int {
            val tracked = b61(g(spec), s70(spec, null, 0))
            // The cast throws if the first tracked value is not an a80.
            return (kl2.h(q70(0, tracked)) as a80).a
        }
    }
}
