package statusui

import app.ui.FileNameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import model.StoryItem

/**
 * Replaces storyList with the loaded stories matching the source, and allStories with all of them.
 * Both the replacement and the refresh are posted to the main thread.
 */
class StatusSavedFilterCallback(
    private val filter: FileNameUtils.Source,
    private val fragment: StatusSavedFragment
) : (List<StoryItem>) -> Unit {

    override fun invoke(result: List<StoryItem>) {
        val list = fragment.storyList
        val all = fragment.allStories
        val loaded = result.toList()
        // The lists are replaced on Main, where the grid reads them, before the refresh below.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            list.clear()
            all.clear()

            when (filter) {
                FileNameUtils.Source.All.INSTANCE -> list.addAll(loaded.filter { it.type != StoryItem.StoryType.OTHER })
                FileNameUtils.Source.Images.INSTANCE -> list.addAll(loaded.filter { it.type == StoryItem.StoryType.IMAGE })
                FileNameUtils.Source.Videos.INSTANCE -> list.addAll(loaded.filter { it.type == StoryItem.StoryType.VIDEO })
            }

            all.addAll(loaded)
        }

        @Suppress("UNCHECKED_CAST")
        fragment.lifecycleScope.launch(Dispatchers.Main, block = StatusSavedRefreshSuspend(fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
