package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels the job held by a coroutine context, if it has one, and creates new jobs.
 */
public final class bu {
   public static final void a(CoroutineContext $this$cancel) {
      Intrinsics.checkParameterIsNotNull($this$cancel, "$this$cancel");
      Job job = (Job)$this$cancel.get((CoroutineContext.Key)Job.Key);
      // A context with no element under Job.Key is left as it is.
      if(job != null) {
         job.cancel(null);
      }
   }

   public static final CompletableJob a() {
      return (CompletableJob) new JobImpl(null);
   }
}
