/*
 * Refreshes a screen's item list whenever the observed lifecycle resumes. The list key decides the
 * source. Movie or series history and favorites are rebuilt from PrefsHelper records into
 * LiveStream entries, and last-added lists are left untouched. Any other key is re-sorted and
 * filtered from the current state value. Rebuilt lists are written both to the MutableState and to
 * the SnapshotStateList, so readers of either see the same entries.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

class HistoryLoader(
    val listKey: String,
    val context: Context,
    val items: SnapshotStateList<LiveStream>,
    val itemsState: MutableState<List<LiveStream>>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val ctx = context

        // Only ON_RESUME is handled; history and favorites are rebuilt even when the state is empty.
        if (event != Lifecycle.Event.ON_RESUME) return

        val key = listKey

        val isMovieHistory = key == "movie_history"
        if (isMovieHistory || key == "series_history") {
            val isMovie = key == "movie_history"
            val raw = PrefsHelper.getHistory(ctx, null)

            // Movie lists accept records typed either "vod" or "movie", while series lists accept
            // only "series".
            val filtered = raw.filter { item ->
                if (isMovie) item.type == "vod" || item.type == "movie" else item.type == "series"
            }

            // Ids are parsed with toIntOrNull, so an id like "abc" gives a null streamId or
            // seriesId; only one of the two is ever set, type becomes the list key such as
            // "movie_history", and the poster fills both icon and cover.
            val fresh = filtered.map { item ->
                LiveStream(
                    streamId = if (isMovie) item.id.toIntOrNull() else null,
                    seriesId = if (!isMovie) item.id.toIntOrNull() else null,
                    categoryId = key,
                    name = item.name,
                    streamIcon = item.poster,
                    cover = item.poster
                )
            }
            // The state value is replaced before the list is cleared and refilled, so both hold
            // the same fresh entries afterwards.
            itemsState.value = fresh
            items.clear()
            items.addAll(fresh)
            return
        }
        if (key == "movie_favorites" || key == "series_favorites") {
            val isMovie = key == "movie_favorites"
            val raw = com.ralrizo.mertstreamtv.PrefsHelper.getFavorites(ctx).filter { item ->
                if (isMovie) (item.type == "vod" || item.type == "movie") else item.type == "series"
            }
            val fresh = raw.map { item ->
                LiveStream(
                    streamId = if (isMovie) item.id.toIntOrNull() else null,
                    seriesId = if (!isMovie) item.id.toIntOrNull() else null,
                    categoryId = key,
                    name = item.name,
                    streamIcon = item.poster,
                    cover = item.poster
                )
            }
            itemsState.value = fresh
            items.clear(); items.addAll(fresh)
            return
        }
        // Lists of last added items are left as they are on resume.
        if (key != "last_added_vod" && key != "last_added_series" && itemsState.value.isNotEmpty()) {
            // The sorted result goes only to items while itemsState keeps its earlier value, so
            // each resume sorts again from that same base list.
            val base = itemsState.value
            val updated = PrefsHelper.sortAndFilterChannels(ctx, key, base, null)
            items.clear()
            items.addAll(updated)
        }
    }
}
