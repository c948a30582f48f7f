/*
 * A suspendable lambda base that keeps the fixed arity given at construction and returns it from
 * getArity, while the continuation passes on to ContinuationBase.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ArityFunctionContinuation extends ContinuationBase implements FunctionWithArity {
    private final int arity;

    public ArityFunctionContinuation(int arity, Continuation continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion the lambda is rendered by its signature
        if (getCompletion() == null) {
            // The getClass call only reads the ReflectionAccess factory field and throws
            // NullPointerException if it is null, before rendering goes to LambdaRenderer.
            ReflectionAccess.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
