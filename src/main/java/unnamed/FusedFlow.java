/*
 * Wraps an upstream so it can be collected directly. When asked to fuse with a buffer setting, it
 * returns itself for a few combinations and otherwise hands itself to a ChannelFlowImpl.
 */
package unnamed;

public final class FusedFlow implements FlowSource, FlowFuser, FlowCollect {
    public final Upstream upstream;

    public FusedFlow(Upstream upstream) {
        this.upstream = upstream;
    }

    @Override
    public final FlowStream fuse(SessionConfig coroutineContext, int i, BufferPolicy bufferPolicy) {
        // Only the counts 0, 1 and -2 with DROP_OLDEST, or 0 and -3 with SUSPEND, keep this
        // object. The given context is then ignored.
        if (((i >= 0 && i < 2) || i == -2) && bufferPolicy == BufferPolicy.DROP_OLDEST) {
            return this;
        }
        if ((i == 0 || i == -3) && bufferPolicy == BufferPolicy.SUSPEND) {
            return this;
        }
        return new ChannelFlowImpl(this, coroutineContext, i, bufferPolicy);
    }

    @Override
    public final Object collect(ValueCollector flowCollector, ContinuationHandle continuation) {
        // Reports what upstream did: suspension, or its completion value.
        return this.upstream.collect(flowCollector, continuation);
    }
}
