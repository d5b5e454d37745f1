package kotlinx.coroutines;

/**
 * Launches a new coroutine in the given scope and returns a reference to the coroutine as a job.
 *
 * <p>With a lazy start option the coroutine is created without being started; otherwise it is
 * started right away.
 *
 * @param context additional context of the coroutine.
 * @param start coroutine start option.
 * @param block the coroutine code.
 */
public final class e {

   public static final bq a (ag $this$launch,
                                                                    b.c.f context,
                                                                    ai start,
                                                                    b.f.a.m<? super ag, ? super b.c.c_2<? super b.t>, ? extends Object> block) {
      b.f.b.i.b($this$launch, "$this$launch");
      b.f.b.i.b(context, "context");
      b.f.b.i.b(start, "start");
      b.f.b.i.b(block, "block");
      b.c.f newContext = aa.a($this$launch, context);
      // Only ai.LAZY selects by; every other start option builds a cg with true, and either result
      // is used as a cg.
      cg coroutine = start == ai.LAZY ? (cg)(new by(newContext, block)) : new cg(newContext, true);
      // The coroutine is passed as its own second argument, together with the start option and
      // block.
      coroutine.a(start, coroutine, block);
      return (bq)coroutine;
   }

   // Forwards to f.a without a start option.
   public static bq a(ag scope, b.c.f context, b.f.a.m block, int flags) {
      // flags is passed through unchanged; null takes the place of the start option.
      return f.a(scope, context, null, block, flags);
   }
}
