/*
 * Both extensions hand the receiver, the source filter and the result callback to a coroutine
 * object, which withContext then runs on Dispatchers.Main. The unchecked casts let those objects
 * serve as the block type that withContext expects. Each function returns whatever that block
 * returns, and the list itself reaches the caller only through the callback.
 */
package app.statussaver

import app.ui.FileNameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.StoryItem

// Each load runs its coroutine on the main thread, where the AsyncTask it starts must be
// executed; the list reaches the callback later, on the task's worker thread.

@Suppress("UNCHECKED_CAST")
suspend fun WhatsAppStatusUseCase.loadStatuses(filter: FileNameUtils.Source, callback: (List<StoryItem>) -> Unit): Any? =
    withContext(Dispatchers.Main, WhatsAppStatusCoroutine(this, filter, callback, null) as suspend CoroutineScope.() -> Any?)

@Suppress("UNCHECKED_CAST")
suspend fun MediaStoreStatusFinder.loadStatuses(filter: FileNameUtils.Source, onResult: (List<StoryItem>) -> Unit): Any? =
    withContext(Dispatchers.Main, SavedStatusCoroutine(this, filter, onResult, null) as suspend CoroutineScope.() -> Any?)
