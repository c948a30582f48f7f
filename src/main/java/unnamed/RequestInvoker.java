package unnamed;

import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.functions.Function2;

/** A suspend function of one argument, invoked with its continuation (a Kotlin Function2). */
public interface RequestInvoker extends Function2, SuspendFunction {
}
