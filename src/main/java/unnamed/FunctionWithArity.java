package unnamed;

import kotlin.jvm.internal.FunctionBase;

/** A function that knows its number of parameters (Kotlin's FunctionBase). */
public interface FunctionWithArity extends FunctionBase {
}
