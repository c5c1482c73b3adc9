/*
 * Loads the streams of the selected category into shared state. It fetches them on the IO
 * dispatcher via CategoryRawStreamsLoader and applies the user's custom channel names. If the
 * category has a saved order, it sorts by that order with LiveStreamOrderComparator. On a
 * failure the list becomes empty and the error is recorded, cancellation is rethrown, and the
 * loading flag is cleared in finally.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoryStreamsLoader(
    private val context: Context,
    private val selectedCategory: MutableState<com.ralrizo.mertstreamtv.model.Category?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val tabIndex: MutableIntState,
    private val streams: MutableState<List<LiveStream>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no category selected it returns before touching the loading or error state.
        val cat = selectedCategory.value ?: return
        loadingState.value = true
        errorState.value = null
        try {
            val rawStreams = withContext(Dispatchers.IO) { CategoryRawStreamsLoader(baseUrl, username, password, cat, tabIndex).invoke(scope) }
            val customNames = PrefsHelper.getCustomChannelNames(context, null)
            val renamedStreams = rawStreams.map { stream ->
                val id = stream.streamId?.toString() ?: stream.seriesId?.toString() ?: return@map stream
                val customName = customNames[id]
                if (customName != null) stream.copy(name = customName) else stream
            }
            val order = PrefsHelper.getChannelOrder(context, cat.categoryId, null)
            // sortedWith is stable, so unlisted streams stay last in API order; for example, order
            // ["9","2"] yields 9, then 2, then the rest.
            streams.value = if (order.isEmpty()) renamedStreams else renamedStreams.sortedWith(
                LiveStreamOrderComparator(LinkedHashMap<String?, Int>().apply {
                    order.forEachIndexed { i, id -> put(id, i) }
                })
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            streams.value = emptyList()
            errorState.value = e.message ?: e.toString()
        } finally {
            loadingState.value = false
        }
    }
}
