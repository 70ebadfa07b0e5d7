package statusui;

import basics.UnitValue;

import continuations.SuspendCallback;

import coroutine.CoroutineDebugInfo;
import coroutine.SuspendBlock;

import lambdas.TwoArgFunction;

import media.render.CoroutineHelpers;

// Refreshes the saved list and its empty view after new items were added.
@CoroutineDebugInfo(c = "com.sampledev.StatusSaver.ui.home.fragment.StatusSavedFragment$addItemInListAbove10$1$1$4", f = "StatusSavedFragment.kt", l = {}, m = "invokeSuspend")
public final class StatusSavedRefreshSuspend extends SuspendBlock implements TwoArgFunction {
    public final StatusSavedFragment fragment;

    // Arity 2 matches the two-argument invoke. The fragment is kept so that every copy made by
    // create refreshes the same fragment's list.
    public StatusSavedRefreshSuspend(StatusSavedFragment statusSavedFragment, SuspendCallback<? super StatusSavedRefreshSuspend> continuation) {
        super(2, (SuspendCallback) continuation);
        this.fragment = statusSavedFragment;
    }

    @Override
    public final SuspendCallback<UnitValue> create(Object obj, SuspendCallback<?> continuation) {
        return (SuspendCallback<UnitValue>) (SuspendCallback) new StatusSavedRefreshSuspend(this.fragment, (SuspendCallback) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy and starts it with UnitValue, so no instance is resumed
        // twice.
        return ((StatusSavedRefreshSuspend) (SuspendCallback) create(obj, (SuspendCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resumption before any view is touched. The block then runs through
        // without suspending.
        CoroutineHelpers.throwOnFailure(obj);
        this.fragment.adapter.a.b();
        this.fragment.updateEmptyState();
        return UnitValue.INSTANCE;
    }
}
