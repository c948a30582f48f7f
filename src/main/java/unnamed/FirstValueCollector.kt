package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits the first state that differs from z70.a, or z70.a when every state equals it
suspend fun FirstValueCollector(collector: FlowCollector<b80>, states: Array<b80>) {
    // Exactly one value is emitted, including when states is empty.
    collector.emit(states.firstOrNull { it != z70.a } ?: z70.a)
}
