package kotlinx.coroutines;

/**
 * Cancels the job held by a coroutine context, if it has one, and creates new jobs.
 */
public final class bu {
   public static final void a(b.c.f $this$cancel) {
      b.f.b.i.b($this$cancel, "$this$cancel");
      bq job = (bq)$this$cancel.get((b.c.f.c_2)bq.c);
      // A context with no element under bq.c is left as it is.
      if(job != null) {
         job.m();
      }
   }

   public static final s a() {
      return (s) new bt();
   }
}
