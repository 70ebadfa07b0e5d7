package statusui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StoryAdapter;

import app.statussaver.MediaStoreStatusFinder;
import app.statussaver.StatusStore;
import app.ui.StatusTypes.Screen;
import app.ui.StatusTypes.Source;
import app.ui.UiUtils;

import base.BaseFragment;

import basics.LazyValue;
import basics.UnitValue;
import basics.ValuePair;

import bindings.NoStatusBinding;

import bundles.BundleUtils;

import com.thetrioerector.StatusSaver.ui.detail.DetailActivity;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import decoration.GridSpacingDecoration;

import extensions.LazyFactory;
import extensions.LifecycleExtensions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lambdas.NoArgFunction;
import lambdas.OneArgFunction;

import lambdasupport.LambdaBase;

import media.render.CoroutineHelpers;
import media.render.HomeFragmentBinding;

import model.Story;

import runtime.Checks;

import viewmodel.StatusSavedViewModel;

/**
 * Shows saved statuses in a two-column grid. storyList is what the adapter displays; on Android 10
 * and later, applyFilter rebuilds it from allStories.
 */
public final class StatusSavedFragment extends BaseFragment implements StoryAdapter.Listener {
    /**
     * Static, so it is shared by every instance. When set, S() reloads the list.
     */
    public static boolean pendingRefresh;
    public HomeFragmentBinding binding;
    public final StoryAdapter adapter;
    public final List<Story> allStories;
    public final LazyValue lazyPermissionHelper;
    public final LazyValue storyCacheLazy;
    public final List<Story> storyList;
    public Source statusFilter;
    public final LazyValue viewModelLazy;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public StatusSavedFragment() {
        final class FinderFactory extends LambdaBase implements NoArgFunction {
            @Override
            public Object invoke() {
                return new MediaStoreStatusFinder(StatusSavedFragment.this.d0());
            }

            public FinderFactory() {
                super(0);
            }
        }
        // Lazy, so d0() is called only when the finder is first read, not while the fragment is
        // being constructed.
        this.lazyPermissionHelper = LazyFactory.create(new FinderFactory());
        this.storyCacheLazy = LazyFactory.create(StatusSavedFragmentStoreFactory.INSTANCE);
        final class ViewModelFactory extends LambdaBase implements NoArgFunction {
            @Override
            public Object invoke() {
                return new StatusSavedViewModel(StatusSavedFragment.this.d0());
            }

            public ViewModelFactory() {
                super(0);
            }
        }
        // Also lazy, so d0() runs only on the first read of the view model.
        this.viewModelLazy = LazyFactory.create(new ViewModelFactory());
        this.storyList = new ArrayList<>();
        this.allStories = new ArrayList<>();
        // The adapter holds this same list object, so storyList is only changed in place. Each
        // change is followed by adapter.a.b() and updateEmptyState().
        this.adapter = new StoryAdapter(this.storyList, this);
        // The filter in effect until applyFilter is called.
        this.statusFilter = Source.ImageSource.INSTANCE;
    }

    public final StatusStore getStoryCache() {
        return (StatusStore) this.storyCacheLazy.getValue();
    }

    public final void loadStories() {
        boolean isAndroidQOrLater = true;
        if (Build.VERSION.SDK_INT < 29) {
            isAndroidQOrLater = false;
        }
        // From Android 10 on the statuses are loaded in a coroutine
        if (isAndroidQOrLater) {
            CoroutineHelpers.launch(LifecycleExtensions.scopeOf(this), null, 0, new StatusSavedLoadSuspend(this, this.statusFilter, null), 3, null);
            return;
        }
        // Below Android 10 the list is filled synchronously from the store.
        this.storyList.clear();
        this.storyList.addAll(getStoryCache().stories);
        this.adapter.a.b();
        updateEmptyState();
    }

    public final void reloadStories() {
        boolean isAndroidQOrLater = true;
        if (Build.VERSION.SDK_INT < 29) {
            isAndroidQOrLater = false;
        }
        if (isAndroidQOrLater) {
            CoroutineHelpers.launch(LifecycleExtensions.scopeOf(this), null, 0, new StatusSavedLoadSuspend(this, this.statusFilter, null), 3, null);
        } else {
            filterStories(HomeActivity.defaultFilter);
        }
    }

    /**
     * Reads binding, so call only between onCreateView and L(), which sets it to null. With an
     * empty list the grid is hidden and the empty view is shown, with its group hidden and its
     * text shown.
     */
    public final void updateEmptyState() {
        if (this.storyList.isEmpty()) {
            HomeFragmentBinding homeFragmentBinding = this.binding;
            RecyclerView recyclerView = (RecyclerView) homeFragmentBinding.observers;
            UiUtils.hideView(recyclerView);
            HomeFragmentBinding homeFragmentBinding2 = this.binding;
            ConstraintLayout emptyView = ((NoStatusBinding) homeFragmentBinding2.message).getRoot();
            UiUtils.showView(emptyView);
            HomeFragmentBinding homeFragmentBinding3 = this.binding;
            Group group = (Group) ((NoStatusBinding) homeFragmentBinding3.message).group;
            UiUtils.hideView(group);
            HomeFragmentBinding homeFragmentBinding4 = this.binding;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ((NoStatusBinding) homeFragmentBinding4.message).textViewNoStatusSaved;
            UiUtils.showView(appCompatTextView);
            return;
        }
        // With a non-empty list only the grid and the empty view's root are toggled. The group and
        // the text keep whatever state was last set.
        HomeFragmentBinding homeFragmentBinding5 = this.binding;
        RecyclerView recyclerView2 = (RecyclerView) homeFragmentBinding5.observers;
        UiUtils.showView(recyclerView2);
        HomeFragmentBinding homeFragmentBinding6 = this.binding;
        ConstraintLayout emptyView2 = ((NoStatusBinding) homeFragmentBinding6.message).getRoot();
        UiUtils.hideView(emptyView2);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        this.binding = HomeFragmentBinding.inflate(layoutInflater, viewGroup, false);
        HomeFragmentBinding homeFragmentBinding = this.binding;
        NestedScrollView nestedScrollView = (NestedScrollView) homeFragmentBinding.root;
        return nestedScrollView;
    }

    @Override
    public void L() {
        T = true;
        // The binding goes with the view, so updateEmptyState must not run after this.
        this.binding = null;
    }

    @Override
    public void M() {
        super.M();
        clearViewCache();
    }

    @Override
    public void S() {
        if (pendingRefresh) {
            reloadStories();
        }
        T = true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        logEvent("StatusSavedFragment", BundleUtils.bundleOf(new ValuePair<>("BottomNavigation_Status_Saved", "SavedFragment")));
        loadStories();
        final class PermissionCallback extends LambdaBase implements OneArgFunction {
            @Override
            public Object invoke(Object o) {
                // The event is logged whether or not access was granted. On grant, stories load if
                // status access already exists, otherwise access is requested. A denial does
                // nothing more.
                boolean granted = (Boolean) o;
                StatusSavedFragment.this.logEvent("AllowPermissionView", BundleUtils.bundleOf(new ValuePair<>("Allow_Permission", "Allow Permission View")));
                if (granted) {
                    if (StatusSavedFragment.this.hasStatusAccess()) {
                        StatusSavedFragment.this.loadStories();
                    } else {
                        StatusSavedFragment.this.requestStatusAccess();
                    }
                }
                return UnitValue.INSTANCE;
            }

            public PermissionCallback() {
                super(1);
            }
        }
        ((StatusSavedViewModel) this.viewModelLazy.getValue()).observe(this.binding, new PermissionCallback());
        HomeFragmentBinding homeFragmentBinding = this.binding;
        RecyclerView recyclerView = (RecyclerView) homeFragmentBinding.observers;
        recyclerView.setAdapter(this.adapter);
        // Two columns. The decoration below uses the same count of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(d0(), 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 25, false));
    }

    @Override
    public void onStoryClick(Story story) {
        Intent intent = new Intent(c0(), DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("story_come_from", Screen.STATUS_SAVER);
        // indexOf returns -1 if the story is no longer in the current list.
        bundle.putInt("story_position", this.storyList.indexOf(story));
        // The cast holds because storyList is always created as an ArrayList. The current filtered
        // list is passed whole.
        bundle.putParcelableArrayList("story_list", (ArrayList) this.storyList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void applyFilter(Source source) {
        // Stored first so that later loads and reloads use the new filter.
        this.statusFilter = source;
        // From Android 10 on the loaded statuses are filtered in memory
        if (Build.VERSION.SDK_INT >= 29) {
            this.storyList.clear();
            List<Story> filtered;
            // Each branch builds a new list from allStories by Story.type. storyList was already
            // cleared above.
            if (Checks.areEqual(source, Source.ImageSource.INSTANCE)) {
                filtered = new ArrayList<>();
                for (Story story : this.allStories) {
                    if (story.type != Story.Type.OTHER) {
                        filtered.add(story);
                    }
                }
            } else if (Checks.areEqual(source, Source.DocumentSource.INSTANCE)) {
                filtered = new ArrayList<>();
                for (Story story : this.allStories) {
                    if (story.type == Story.Type.IMAGE) {
                        filtered.add(story);
                    }
                }
            } else if (Checks.areEqual(source, Source.VideoSource.INSTANCE)) {
                filtered = new ArrayList<>();
                for (Story story : this.allStories) {
                    if (story.type == Story.Type.VIDEO) {
                        filtered.add(story);
                    }
                }
            } else {
                return;
            }
            this.storyList.addAll(filtered);
            this.adapter.a.b();
            updateEmptyState();
            return;
        }
        // Below Android 10 the filtering is done by the store.
        filterStories(statusFilter);
    }

    /**
     * An unrecognised source leaves the store's filter unchanged, but the list is still reloaded
     * from the store.
     */
    public final void filterStories(Source source) {
        this.storyList.clear();
        if (Checks.areEqual(source, Source.ImageSource.INSTANCE)) {
            getStoryCache().setFilter(Source.ImageSource.INSTANCE);
        } else if (Checks.areEqual(source, Source.DocumentSource.INSTANCE)) {
            getStoryCache().setFilter(Source.DocumentSource.INSTANCE);
        } else if (Checks.areEqual(source, Source.VideoSource.INSTANCE)) {
            getStoryCache().setFilter(Source.VideoSource.INSTANCE);
        }
        this.storyList.addAll(getStoryCache().stories);
        this.adapter.a.b();
        updateEmptyState();
    }
}
