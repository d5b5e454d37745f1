package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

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

   public static final Job a (CoroutineScope $this$launch,
                                                                    CoroutineContext context,
                                                                    CoroutineStart start,
                                                                    Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      Intrinsics.checkParameterIsNotNull($this$launch, "$this$launch");
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(start, "start");
      Intrinsics.checkParameterIsNotNull(block, "block");
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext($this$launch, context);
      // Only CoroutineStart.LAZY selects LazyStandaloneCoroutine; every other start option builds a
      // StandaloneCoroutine with true, and either result is used as a StandaloneCoroutine.
      StandaloneCoroutine coroutine = start == CoroutineStart.LAZY ? (StandaloneCoroutine)(new LazyStandaloneCoroutine(newContext, block)) : new StandaloneCoroutine(newContext, true);
      // The coroutine is passed as its own second argument, together with the start option and
      // block.
      coroutine.start(start, coroutine, block);
      return (Job)coroutine;
   }

   // Forwards to BuildersKt.launch with the default start option. flags was the default-argument
   // mask of Kotlin's synthetic launch$default, which Java can't call; launch takes none.
   public static Job a(CoroutineScope scope, CoroutineContext context, Function2 block, int flags) {
      return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
   }
}
