/*
 * Shows saved statuses in a two-column grid, and loads and filters them by one of two paths chosen
 * by SDK level. From API 29 on, loading goes through loadSavedStatuses and applyFilter filters
 * allStories in memory. Below API 29, the lazily built StatusStore supplies its stories after its
 * filter is set. Both paths clear and refill storyList in place, notify the adapter, then call
 * updateEmptyState() to switch between the grid and the empty view. Every view update reads
 * binding, which exists only from onCreateView to onDestroy.
 */
package statusui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.os.BundleKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.StatusAdapter;

import app.statussaver.MediaStoreStatusFinder;
import app.statussaver.StatusStore;
import app.ui.FileNameUtils.Screen;
import app.ui.FileNameUtils.Source;
import app.ui.UiUtils;

import base.BaseFragment;

import bindings.NoStatusHomeBinding;

import com.thetrioerector.StatusSaver.ui.detail.DetailActivity;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import loader.StatusLoader;

import media.render.HomeFragmentBinding;

import model.StoryItem;

/**
 * Also serves as the adapter's listener: a tapped item arrives in onStoryClick.
 */
public final class StatusSavedFragment extends BaseFragment implements StatusAdapter.Listener {
    /**
     * Static, so it is shared by every instance. When set, onResume() reloads the list.
     */
    public static boolean pendingRefresh;
    /**
     * Set in onCreateView and nulled in onDestroy; updateEmptyState() and onViewCreated()
     * dereference it without a null check.
     */
    public HomeFragmentBinding binding;
    public final StatusAdapter adapter;
    /**
     * Unfiltered source for applyFilter on API 29 and later; this class only reads it.
     */
    public final List<StoryItem> allStories;
    public final Lazy<MediaStoreStatusFinder> lazyPermissionHelper;
    /**
     * Built on first read by StatusSavedFragmentStoreFactory; read through getStoryCache().
     */
    public final Lazy storyCacheLazy;
    public final List<StoryItem> storyList;
    /**
     * Filter passed to the API 29+ loader; starts at All and is replaced by applyFilter.
     */
    public Source statusFilter;
    public final Lazy viewModelLazy;
    /**
     * Emptied by clearViewCache() when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public StatusSavedFragment() {
        final class FinderFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new MediaStoreStatusFinder(StatusSavedFragment.this.requireContext());
            }

            public FinderFactory() {
                super(0);
            }
        }
        // Lazy, so requireContext() is called only when the finder is first read, not while the fragment is
        // being constructed.
        this.lazyPermissionHelper = LazyKt.lazy(new FinderFactory());
        // The store factory needs no context, so a shared singleton lambda is used; the store
        // itself is still created only on first read.
        this.storyCacheLazy = LazyKt.lazy(StatusSavedFragmentStoreFactory.INSTANCE);
        final class ViewModelFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new StatusLoader(StatusSavedFragment.this.requireContext());
            }

            public ViewModelFactory() {
                super(0);
            }
        }
        // Also lazy, so requireContext() runs only on the first read of the view model.
        this.viewModelLazy = LazyKt.lazy(new ViewModelFactory());
        this.storyList = new ArrayList<>();
        this.allStories = new ArrayList<>();
        // The adapter holds this same list object, so storyList is only changed in place. Each
        // change is followed by adapter.notifyDataSetChanged() and updateEmptyState().
        this.adapter = new StatusAdapter(this.storyList, this);
        this.statusFilter = Source.All.INSTANCE;
    }

    /**
     * Lazy's default mode creates the store once, so every call returns the same instance.
     */
    public final StatusStore getStoryCache() {
        return (StatusStore) this.storyCacheLazy.getValue();
    }

    /**
     * Initial load, run from onViewCreated and after permission is granted. On API 29+ it hands
     * off to the loader and returns at once. Below that it copies the store's stories straight in,
     * under whatever filter the store already has.
     */
    public final void loadStories() {
        boolean isAndroidQOrLater = true;
        if (Build.VERSION.SDK_INT < 29) {
            isAndroidQOrLater = false;
        }
        // From Android 10 on the statuses are loaded in a coroutine
        if (isAndroidQOrLater) {
            StatusSavedLoadCoroutineKt.loadSavedStatuses(this, this.statusFilter);
            return;
        }
        // Clearing first makes addAll replace the contents rather than append, and the adapter
        // keeps seeing the same list object.
        this.storyList.clear();
        this.storyList.addAll(getStoryCache().stories);
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Run from onResume while pendingRefresh is set. Unlike loadStories, the pre-API-29 path
     * re-filters by the static HomeActivity.filter, not by statusFilter.
     */
    public final void reloadStories() {
        boolean isAndroidQOrLater = true;
        if (Build.VERSION.SDK_INT < 29) {
            isAndroidQOrLater = false;
        }
        if (isAndroidQOrLater) {
            StatusSavedLoadCoroutineKt.loadSavedStatuses(this, this.statusFilter);
        } else {
            filterStories(HomeActivity.filter);
        }
    }

    /**
     * Reads binding, so call only between onCreateView and onDestroy(), which sets it to null. With an
     * empty list the grid is hidden and the empty view is shown, with its group hidden and its
     * text shown.
     */
    public final void updateEmptyState() {
        // Example: filtering to Videos when there are no video items leaves storyList empty, so
        // the grid is hidden and the no-status text is shown.
        if (this.storyList.isEmpty()) {
            HomeFragmentBinding homeFragmentBinding = this.binding;
            RecyclerView recyclerView = (RecyclerView) homeFragmentBinding.handler;
            UiUtils.hideView(recyclerView);
            HomeFragmentBinding homeFragmentBinding2 = this.binding;
            ConstraintLayout emptyView = ((NoStatusHomeBinding) homeFragmentBinding2.messageHolder).getRoot();
            UiUtils.showView(emptyView);
            HomeFragmentBinding homeFragmentBinding3 = this.binding;
            Group group = ((NoStatusHomeBinding) homeFragmentBinding3.messageHolder).group;
            UiUtils.hideView(group);
            HomeFragmentBinding homeFragmentBinding4 = this.binding;
            AppCompatTextView appCompatTextView = ((NoStatusHomeBinding) homeFragmentBinding4.messageHolder).textViewNoStatusSaved;
            UiUtils.showView(appCompatTextView);
            return;
        }
        // When the list is non-empty only the grid and the empty view's root are toggled; the
        // group and text inside it keep their last visibility.
        HomeFragmentBinding homeFragmentBinding5 = this.binding;
        RecyclerView recyclerView2 = (RecyclerView) homeFragmentBinding5.handler;
        UiUtils.showView(recyclerView2);
        HomeFragmentBinding homeFragmentBinding6 = this.binding;
        ConstraintLayout emptyView2 = ((NoStatusHomeBinding) homeFragmentBinding6.messageHolder).getRoot();
        UiUtils.hideView(emptyView2);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        this.binding = HomeFragmentBinding.inflate(layoutInflater, viewGroup, false);
        HomeFragmentBinding homeFragmentBinding = this.binding;
        NestedScrollView nestedScrollView = (NestedScrollView) homeFragmentBinding.rootView;
        return nestedScrollView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView, so between the two callbacks binding still
        // points at the destroyed view; any call after this that reads it throws.
        this.binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        // The flag is static and is not reset here, so every resume of any instance reloads while
        // it stays true.
        if (pendingRefresh) {
            reloadStories();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Records a named event carrying one key/value pair through the base class's logEvent.
        logEvent("StatusSavedFragment", BundleKt.bundleOf(new Pair<>("BottomNavigation_Status_Saved", "SavedFragment")));
        // Runs before the adapter is attached below; the pre-API-29 path has already filled
        // storyList by then.
        loadStories();
        // Receives whether the user allowed access from the allow-permission view. On true, it
        // loads if both read and write permission are already held and asks for them otherwise. On
        // false, it only logs the event.
        final class PermissionCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                boolean granted = (Boolean) o;
                StatusSavedFragment.this.logEvent("AllowPermissionView", BundleKt.bundleOf(new Pair<>("Allow_Permission", "Allow Permission View")));
                if (granted) {
                    if (StatusSavedFragment.this.hasWritePermission() && StatusSavedFragment.this.hasReadPermission()) {
                        StatusSavedFragment.this.loadStories();
                    } else {
                        StatusSavedFragment.this.requestStoragePermissions();
                    }
                }
                return Unit.INSTANCE;
            }

            public PermissionCallback() {
                super(1);
            }
        }
        ((StatusLoader) this.viewModelLazy.getValue()).showAllowPermission(this.binding, new PermissionCallback());
        HomeFragmentBinding homeFragmentBinding = this.binding;
        RecyclerView recyclerView = (RecyclerView) homeFragmentBinding.handler;
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        // The span count 2 matches the grid's two columns set on the line above.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 25, false));
    }

    @Override
    public void onStoryClick(StoryItem story) {
        // Sends the whole visible list and the tapped item's index to DetailActivity; for example,
        // tapping the third cell sends position 2. indexOf uses equals, so with duplicates the
        // first match is sent, and -1 is sent if the item is no longer in storyList.
        Intent intent = new Intent(requireActivity(), DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("story_come_from", Screen.STATUS_SAVER);
        bundle.putInt("story_position", this.storyList.indexOf(story));
        // The cast holds because the constructor creates storyList as an ArrayList.
        bundle.putParcelableArrayList("story_list", (ArrayList) this.storyList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Records the new filter, then refreshes the grid. On API 29+ it filters allStories in memory
     * with no reload; below that it delegates to filterStories, which re-reads the store.
     */
    public final void applyFilter(Source source) {
        this.statusFilter = source;
        // From Android 10 on the loaded statuses are filtered in memory
        if (Build.VERSION.SDK_INT >= 29) {
            this.storyList.clear();
            List<StoryItem> filtered;
            // Each branch builds a new list from allStories by StoryItem.type. storyList was already
            // cleared above.
            if (Intrinsics.areEqual(source, Source.All.INSTANCE)) {
                // All keeps every type except OTHER; for example, items of type IMAGE, VIDEO and
                // OTHER give a list of two.
                filtered = new ArrayList<>();
                for (StoryItem story : this.allStories) {
                    if (story.type != StoryItem.StoryType.OTHER) {
                        filtered.add(story);
                    }
                }
            } else if (Intrinsics.areEqual(source, Source.Images.INSTANCE)) {
                filtered = new ArrayList<>();
                for (StoryItem story : this.allStories) {
                    if (story.type == StoryItem.StoryType.IMAGE) {
                        filtered.add(story);
                    }
                }
            } else if (Intrinsics.areEqual(source, Source.Videos.INSTANCE)) {
                filtered = new ArrayList<>();
                for (StoryItem story : this.allStories) {
                    if (story.type == StoryItem.StoryType.VIDEO) {
                        filtered.add(story);
                    }
                }
            } else {
                // Any other source returns here with storyList already cleared, and the adapter
                // and empty view are not updated.
                return;
            }
            this.storyList.addAll(filtered);
            this.adapter.notifyDataSetChanged();
            updateEmptyState();
            return;
        }
        // Below API 29 the store applies the filter, so statusFilter is passed on to
        // filterStories.
        filterStories(statusFilter);
    }

    /**
     * Sets the store's filter for the given source, then copies the store's resulting stories into
     * storyList. A source other than All, Images or Videos leaves the store's filter as it was, so
     * the list is refilled under the previous filter.
     */
    public final void filterStories(Source source) {
        this.storyList.clear();
        if (Intrinsics.areEqual(source, Source.All.INSTANCE)) {
            getStoryCache().setFilter(Source.All.INSTANCE);
        } else if (Intrinsics.areEqual(source, Source.Images.INSTANCE)) {
            getStoryCache().setFilter(Source.Images.INSTANCE);
        } else if (Intrinsics.areEqual(source, Source.Videos.INSTANCE)) {
            getStoryCache().setFilter(Source.Videos.INSTANCE);
        }
        this.storyList.addAll(getStoryCache().stories);
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }
}
