/*
 * Forwards a flow's values downstream in one of two modes, fixed by which constructor is used; the
 * shared `previous` ref carries state between calls to `emit`. In mode 0, each new value cancels
 * the coroutine started for the prior value and waits for it to end. It then launches a fresh
 * coroutine that runs `flow.transform` with the downstream collector and that value. In mode 1,
 * each value is an `IntArray`, and the downstream receives the set of keys whose mapped entries
 * differ from the previous array; on the first call it receives all keys.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

internal class ChangedKeysFlow : FlowCollector<Any?> {

    /**
     * Set to 0 or 1 by the constructor, and `emit` branches on it.
     */
    private val mode: Int
    /**
     * In mode 0 this holds the last launched `Job`, in mode 1 the last array seen; null means
     * nothing has been seen yet.
     */
    private val previous: Ref.ObjectRef<Any?>
    private val downstream: FlowCollector<Any?>

    /** Collector scope in mode 0, the observed keys in mode 1 **/
    private val keys: Any

    /** The flow in mode 0, the value index of each key in mode 1 **/
    private val selectedValuesSharp: Any


    constructor(
        previous: Ref.ObjectRef<Any?>,
        collectorScope: CoroutineScope,
        flow: SharpFlow,
        downstream: FlowCollector<Any?>
    ) : super() {
        this.mode = 0
        this.previous = previous
        this.keys = collectorScope
        this.selectedValuesSharp = flow
        this.downstream = downstream
    }

    constructor(
        previous: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<Any?>,
        selectedKeys: Array<out String>,
        selectedValuesSharp: IntArray
    ) : super() {
        this.mode = 1
        this.previous = previous
        this.downstream = downstream
        this.keys = selectedKeys
        this.selectedValuesSharp = selectedValuesSharp
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Cancel the work started for the previous value before starting the new one
                val job = previous.element as Job?
                if (job != null) {
                    job.cancel(ChildCancelledException())
                    // `join` suspends until the cancelled job has completed, so the previous
                    // transform has finished before the next one is launched.
                    job.join()
                }
                val scope = keys as CoroutineScope
                val flow = selectedValuesSharp as SharpFlow
                val collector = downstream
                // `UNDISPATCHED` runs the transform at once in the caller's thread until its first
                // suspension, and the returned job is stored so the next `emit` can cancel it.
                previous.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    flow.transform(collector, value)
                }
            }
            else -> {
                // Values in mode 1 must be `IntArray`; any other type makes this cast throw.
                emitChanges(value as IntArray)
            }
        }

    }

    /** Emits all keys on the first call, afterwards only the keys whose values changed. */
    private suspend fun emitChanges(current: IntArray) {
        val allKeys = keys as Array<out String>
        if (previous.element == null) {
            downstream.emit(allKeys.toSet())
        } else {
            val indices = selectedValuesSharp as IntArray
            val diff = ArrayList<String>()
            allKeys.forEachIndexed { selectIndex, key ->
                val previousValue = checkNotNull(previous.element) as IntArray
                // For example, with keys ["a","b"], indices [2,0], previous [1,5,3] and current
                // [1,5,4], only index 2 differs, so {"a"} is emitted.
                val paramIndex = indices[selectIndex]
                if (previousValue[paramIndex] != current[paramIndex]) {
                    diff.add(key)
                }
            }
            // Nothing is emitted when no watched entry changed.
            if (diff.isNotEmpty()) {
                downstream.emit(diff.toSet())
            }
        }
        // Stored after emitting, so the next call compares against this array.
        previous.element = current
    }
}
