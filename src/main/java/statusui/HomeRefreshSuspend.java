package statusui;

import basics.UnitValue;

import continuations.SuspendCallback;

import coroutine.CoroutineDebugInfo;
import coroutine.SuspendBlock;

import lambdas.TwoArgFunction;

import media.render.CoroutineHelpers;

// Refreshes the home list and its empty view after new items were added.
@CoroutineDebugInfo(c = "com.sampledev.StatusSaver.ui.home.fragment.HomeFragment$addItemInListAbove10$1$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class HomeRefreshSuspend extends SuspendBlock implements TwoArgFunction {
    public final HomeFragment fragment;

    // Arity 2 matches the two-argument invoke. The fragment is kept so that every copy made by
    // create acts on the same fragment.
    public HomeRefreshSuspend(HomeFragment homeFragment, SuspendCallback<? super HomeRefreshSuspend> continuation) {
        super(2, (SuspendCallback) continuation);
        this.fragment = homeFragment;
    }

    @Override
    public final SuspendCallback<UnitValue> create(Object obj, SuspendCallback<?> continuation) {
        return (SuspendCallback<UnitValue>) (SuspendCallback) new HomeRefreshSuspend(this.fragment, (SuspendCallback) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy and starts it with UnitValue, so no instance is resumed
        // twice.
        return ((HomeRefreshSuspend) (SuspendCallback) create(obj, (SuspendCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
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
