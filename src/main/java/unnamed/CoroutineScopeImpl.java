/*
 * Wraps a fixed Scope as a coroutine scope, returning it unchanged and printing it in toString.
 */
package unnamed;

public final class CoroutineScopeImpl implements CoroutineScope {

  public final Scope coroutineContext;

  public CoroutineScopeImpl(Scope coroutineContext) {
    this.coroutineContext = coroutineContext;
  }

  @Override
  public Scope getCoroutineContext() {
    return coroutineContext;
  }

  @Override
  public String toString() {
    return "CoroutineScope(coroutineContext=" + coroutineContext + ")";
  }
}
