/*
 * Singly linked node pairing a Runnable with the Executor meant for it. The next link is mutable
 * for chaining, and EMPTY is a shared node whose runnable and executor are both null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode();
    public final Executor executor;

    public final Runnable runnable;
    public ExecutionNode next;

    public ExecutionNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public ExecutionNode() {
        this.runnable = null;
        this.executor = null;
    }
}
