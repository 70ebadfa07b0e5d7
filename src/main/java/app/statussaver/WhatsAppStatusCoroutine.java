/*
 * Bridges a coroutine to DocumentTreeLoadTask. When run, it creates a load task on the given use
 * case with the stored filter and a wrapper callback, starts it with AsyncTask.execute, and
 * returns the task. The wrapper checks that the list is not null and passes it on, so the caller's
 * callback runs on the AsyncTask worker thread. The coroutine body itself finishes as soon as the
 * task is queued.
 */
package app.statussaver;

import app.ui.FileNameUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import model.StoryItem;

import kotlin.ResultKt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.thetrioerector.StatusSaver.usecase.WhatsAppStatusUseCase$getWhatsAppStatusFile$2", f = "WhatsAppStatusUseCase.kt", l = {}, m = "invokeSuspend")
public final class WhatsAppStatusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final WhatsAppStatusUseCase useCase;
    public final FileNameUtils.Source filter;
    // Gets the use case's shared storyItems list, the same object that the next load on that use
    // case clears and refills.
    public final Function1<List<StoryItem>, Unit> callback;

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // Creates a new instance for this continuation and runs the body at once, returning the
        // started task.
        return new WhatsAppStatusCoroutine(useCase, filter, callback, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Created through the use case instance because the task reads that instance's lazily
        // built tree and its list. execute queues the task and returns at once.
        return this.useCase.new DocumentTreeLoadTask(filter, new Function1() {
            @Override
            public final Object invoke(Object value) {
                return invoke((List) value);
            }

            public final Unit invoke(List list) {
                // Throws if a null list arrives. The load task passes its final list field, so a
                // list is always present.
                Intrinsics.checkNotNullParameter(list, "it");
                callback.invoke(list);
                return Unit.INSTANCE;
            }
        }).execute(new Unit[0]);
    }

    public WhatsAppStatusCoroutine(WhatsAppStatusUseCase useCase, FileNameUtils.Source filter, Function1<? super List<StoryItem>, Unit> callback, Continuation<? super WhatsAppStatusCoroutine> completion) {
        super(2, (Continuation) completion);
        this.useCase = useCase;
        this.filter = filter;
        this.callback = (Function1<List<StoryItem>, Unit>) (Function1) callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Called by the coroutine machinery to start the body, carrying the use case, filter and
        // callback into a new instance.
        return (Continuation<Unit>) (Continuation) new WhatsAppStatusCoroutine(this.useCase, this.filter, this.callback, (Continuation) completion);
    }
}
