package statusui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Refreshes the home list and its empty view after new items were added.
@DebugMetadata(c = "com.sampledev.StatusSaver.ui.home.fragment.HomeFragment$addItemInListAbove10$1$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class HomeRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    // Arity 2 matches the two-argument invoke. The fragment is kept so that every copy made by
    // create acts on the same fragment.
    public HomeRefreshSuspend(HomeFragment homeFragment, Continuation<? super HomeRefreshSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HomeRefreshSuspend(this.fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy and starts it with Unit, so no instance is resumed
        // twice.
        return ((HomeRefreshSuspend) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption before any view is touched. The block then runs through
        // without suspending.
        ResultKt.throwOnFailure(obj);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateEmptyState();
        return Unit.INSTANCE;
    }
}
