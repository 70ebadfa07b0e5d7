/*
 * Bridges a coroutine to MediaStoreLoadTask. When run, it builds a load task on the given finder
 * with the stored filter and a wrapper callback, starts it with AsyncTask.execute, and returns the
 * task. The wrapper rejects a null list and forwards the list to the caller's callback. That
 * callback therefore runs on the AsyncTask worker thread, not on the coroutine's thread.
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

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.thetrioerector.StatusSaver.usecase.SavedStatusUseCase$getSavedStatus$2", f = "SavedStatusUseCase.kt", l = {}, m = "invokeSuspend")
public final class SavedStatusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaStoreStatusFinder fileFinder;
    public final FileNameUtils.Source filter;
    // Receives the finder's shared list itself, so the list is cleared when the next load on that
    // finder starts.
    public final Function1<List<StoryItem>, Unit> callback;

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // Creates a new instance for this continuation and runs the body at once. The value
        // returned is the started task.
        return new SavedStatusCoroutine(fileFinder, filter, callback, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // execute returns right after queuing the task, so this body finishes before any rows are
        // read. By default AsyncTask runs executed tasks one at a time on its serial executor.
        return this.fileFinder.new MediaStoreLoadTask(filter, new Function1() {
            @Override
            public final Object invoke(Object value) {
                return invoke((List) value);
            }

            public final Unit invoke(List list) {
                // Throws if a null list arrives. The load task passes its list field, which is
                // final and initialized, so a list is always present.
                Intrinsics.checkNotNullParameter(list, "it");
                callback.invoke(list);
                return Unit.INSTANCE;
            }
        }).execute(new Unit[0]);
    }

    public SavedStatusCoroutine(MediaStoreStatusFinder fileFinder, FileNameUtils.Source filter, Function1<? super List<StoryItem>, Unit> callback, Continuation<? super SavedStatusCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fileFinder = fileFinder;
        this.filter = filter;
        this.callback = (Function1<List<StoryItem>, Unit>) (Function1) callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Called by the coroutine machinery to start the body, carrying the finder, filter and
        // callback into a new instance.
        return (Continuation<Unit>) (Continuation) new SavedStatusCoroutine(this.fileFinder, this.filter, this.callback, (Continuation) completion);
    }
}
