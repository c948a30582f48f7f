package unnamed;

import java.util.concurrent.Executor;

/**
 * Nodes link through next; EMPTY_NODE has null task and executor, so check before running it.
 */
public final class ListenerNode {
  /** Shared node created with the no-argument constructor. */
  public static final ListenerNode EMPTY_NODE = new ListenerNode();

  public final Runnable task;
  public final Executor executor;
  public ListenerNode next;

  public ListenerNode(Runnable task, Executor executor) {
    this.task = task;
    this.executor = executor;
  }

  /** Constructor for the sentinel node. */
  public ListenerNode() {
    this.task = null;
    this.executor = null;
  }
}
