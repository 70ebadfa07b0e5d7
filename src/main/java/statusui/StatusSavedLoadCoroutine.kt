package statusui

import androidx.lifecycle.lifecycleScope
import app.statussaver.loadStatuses
import app.ui.FileNameUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clears both lists, then loads every source. StatusSavedFilterCallback applies the requested
 * filter afterwards.
 */
fun StatusSavedFragment.loadSavedStatuses(filter: FileNameUtils.Source) {
    // Main, where the grid reads the lists; the load itself runs on a worker thread.
    lifecycleScope.launch(Dispatchers.Main) {
        storyList.clear()
        allStories.clear()
        lazyPermissionHelper.value.loadStatuses(
            filter = FileNameUtils.Source.All.INSTANCE,
            onResult = StatusSavedFilterCallback(filter = filter, fragment = this@loadSavedStatuses)
        )
    }
}
