/*
 * Continuation object for a suspended Repository.load call. Its fields keep values across
 * suspension, and invokeSuspend resumes by calling load again with this object.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation extends ContinuationBase {
    public Object savedObject;
    public Serializable savedSerializable;
    public int savedInt;
    public Object result;
    public int label;
    public final Repository repository;

    public SuspendContinuation(Repository repository, ContinuationBase continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed value is saved in result and the sign bit is ORed into label before load is
        // re-entered with null arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, null, this);
    }
}
