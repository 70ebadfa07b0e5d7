package media.render;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineHelpers {
    /**
     * kotlinx's launch in the form Java can call, which cannot leave its default arguments out:
     * a null context is the empty one, and the start is the default one.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
    }
}
