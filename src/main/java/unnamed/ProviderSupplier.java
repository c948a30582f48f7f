/*
 * Supplies a value chosen by kind: kind 0 wraps the source list in a new zzru on each call, and
 * any other kind builds a chain of futures from a zzrf source.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.internal.measurement.zzmj;
import com.google.android.gms.internal.measurement.zzmk;
import com.google.android.gms.internal.measurement.zzrf;
import com.google.android.gms.internal.measurement.zzru;

import java.util.ArrayList;

public final class ProviderSupplier implements ValueProvider {
   public final int kind;
   public final Object source;

   public ProviderSupplier(int kind, Object obj) {
    this.kind = kind;
    this.source = obj;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0: {
             Object marker = zzlk.j;
            return new zzru((ArrayList)this.source);
         }
         default: {
            // Takes the executor from c and the service from b; the getClass calls throw
            // NullPointerException if either is null, before any future is made.
            zzrf container = (zzrf)this.source;
            TaskExecutor executor = (TaskExecutor)container.c.get();
             executor.getClass();
            zzmj service = (zzmj)container.b.get();
             service.getClass();
            ListenableResult clientFuture = service.zzd();
             int futureState = FutureSupport.initState;
             NullFallback userPreferenceStore = NullFallback.INSTANCE;
             int baseState = BaseFuture.state;
             // The service future is wrapped in a CatchingFuture given zzmk.class and
             // NullFallback, then in a TransformFuture applying ServiceTransform. Each stage
             // listens on the one before through the executor wrapped with the stage it feeds, and
             // TaskRunnable 9 runs once the last stage completes.
             CatchingFuture aFuture = new CatchingFuture(clientFuture,  zzmk.class, userPreferenceStore);

             clientFuture.addListener(aFuture, ExecutorUtil.rejectionPropagating(executor, aFuture));
             ServiceTransform tagProvider = new ServiceTransform(1, container);
             int transformState = TransformFutureBase.state;
             TransformFuture tagPresenter = new TransformFuture(aFuture, tagProvider);
             aFuture.addListener(tagPresenter, ExecutorUtil.rejectionPropagating(executor, tagPresenter));
             tagPresenter.addListener(new TaskRunnable(9, tagPresenter), executor);
             return tagPresenter;
         }
      }
   }
}
