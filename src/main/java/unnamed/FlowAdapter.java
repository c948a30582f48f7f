/*
 * Flow that adapts one of three sources, chosen by mode. Modes 0 and 1 collect a FirstFlow or a
 * SecondFlow through a CollectorAdapter wrapped around the downstream collector. Any other mode
 * treats the source as an array of flows and combines them with CombineFlowFunction, started
 * undispatched in a FlowCoroutine. collect returns COROUTINE_SUSPENDED when the inner work
 * suspends and Unit otherwise.
 */
package unnamed;

public final class FlowAdapter implements Flow {

    /**
     * Must match the runtime type of source, or the casts in collect throw ClassCastException.
     */
    public final int mode;

    public final Object source;

    public FlowAdapter(int i, Object obj) {
        this.mode = i;
        this.source = obj;
    }

    @Override
    public final Object collect(FlowCollector t, Continuation v) {
        int i = this.mode;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object source2 = this.source;
        Object obj = Unit.INSTANCE;
        switch (i) {
            case 0:
                Object collect = ((FirstFlow) source2).collect(new CollectorAdapter(t, 1), v);
                // Passing the suspended marker through lets the caller resume later; any finished
                // result is replaced by Unit.
                return collect == suspended ? collect : obj;
            case 1:
                Object collect2 = ((SecondFlow) source2).collect(new CollectorAdapter(t, 2), v);
                return collect2 == suspended ? collect2 : obj;
            default:
                Flow[] flowArr = (Flow[]) source2;
                // The array function and the FirstValueCollector are handed to CombineFlowFunction
                // together with the flows and the downstream collector.
                ArrayFunction arrayFunction = new ArrayFunction(0, flowArr);
                FirstValueCollector valueCollector = new FirstValueCollector(3, null);
                CombineFlowFunction block = new CombineFlowFunction(flowArr, arrayFunction, valueCollector, t, null);
                FlowCoroutine coroutine = new FlowCoroutine(v, v.getContext());
                Object invokeSuspend = CoroutineRunner.startUndispatched(coroutine, coroutine, block);
                if (invokeSuspend != suspended) {
                    invokeSuspend = obj;
                }
                return invokeSuspend == suspended ? invokeSuspend : obj;
        }
    }
}
