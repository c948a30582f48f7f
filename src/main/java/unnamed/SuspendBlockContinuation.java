/*
 * Resumable state machine that starts block once, passing receiver and itself as the continuation,
 * then returns the value it is resumed with. label 0 means not started, 1 means waiting for
 * resumption, and 2 means finished. Any further call goes to Logger2.fail.
 */
package unnamed;

public final class SuspendBlockContinuation extends SuspendCoroutine {
    public final RequestInvoker block;
    public int label;
    public final Continuation receiver;

    public SuspendBlockContinuation(final Continuation continuation, final Continuation receiver, final RequestInvoker block) {
        super(continuation);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int label = this.label;
        if (label != 0) {
            if (label == 1) {
                this.label = 2;
                ResultUtils.throwOnFailure(o);
                return o;
            }
            Logger2.fail("This coroutine had already completed");
            return null;
        }
        else {
            this.label = 1;
            ResultUtils.throwOnFailure(o);
            final RequestInvoker block = this.block;
            // The arity check for two parameters runs before block is invoked with exactly two
            // arguments.
            FunctionTypeUtils.checkArity(2, block);
            return block.invoke(this.receiver, this);
        }
    }
}
