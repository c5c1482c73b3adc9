/*
 * Runs one of two actions on a LiveStream, chosen by the mode fixed at construction. Mode 0
 * returns a Boolean saying whether a followed series has a lastModified value different from the
 * one stored for it; the first time a series is checked, the value is stored and false is
 * returned. Any other mode calls addToFavorites with a RecentItem built from the stream and shows
 * a toast based on whether the id was a favorite before the call, returning Unit.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

class RecentStreamAction(
    val context: Context,
    val kind: String,
    val mode: Int,
) : Function1<LiveStream, Any> {
    /**
     * The result is a Boolean for mode 0 and Unit otherwise, so callers must cast it according to
     * mode.
     */
    override fun invoke(stream: LiveStream): Any {
        val typeSeries = "series"
        return when (mode) {
            // Whether a tracked series was modified since its last seen modification time.
            0 -> {
                val sid = stream.seriesId?.toString()
                val lastMod = stream.lastModified
                // The && chain short-circuits: preferences are read only for series with a
                // seriesId and a non-blank lastModified that are favorites, in watch later, or in
                // history with type "series".
                kind == "series" &&
                    sid != null &&
                    !lastMod.isNullOrBlank() &&
                    (
                        PrefsHelper.isFavorite(context, sid) ||
                            PrefsHelper.isInWatchLater(context, sid) ||
                            PrefsHelper.getHistory(context, null).any { it.id == sid && it.type == typeSeries }
                        ) &&
                    run {
                        // The key is "series_seen_mod_" plus the id, so seriesId 42 reads
                        // series_seen_mod_42.
                        val seen = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                            .getString("series_seen_mod_$sid", null)
                        when {
                            // On first sight the current value becomes the baseline and no change
                            // is reported, so a newly followed series is not flagged right away.
                            seen == null -> {
                                PrefsHelper.setSeriesSeenModified(context, sid, lastMod)
                                false
                            }

                            else -> seen != lastMod
                        }
                    }
            }

            else -> {
                val id = if (kind == "series") stream.seriesId else stream.streamId
                val idStr = id?.toString().orEmpty()
                // A stream with no usable id does nothing and shows no toast.
                if (idStr.isNotEmpty()) {
                    val type = if (kind == "series") typeSeries else "vod"
                    // This is read before addToFavorites, so the toast reflects the state before
                    // the call.
                    val isFav = PrefsHelper.isFavorite(context, idStr)
                    // The icon is streamIcon, falling back to cover and then to an empty string.
                    PrefsHelper.toggleFavorite(
                        context,
                        RecentItem(
                            idStr,
                            stream.name.orEmpty(),
                            stream.streamIcon ?: stream.cover.orEmpty(),
                            type,
                        ),
                    )
                    AppToast.showToast(
                        context,
                        AppStrings.getLocalizedString(
                            context,
                            if (isFav) {
                                R.string.removed_from_favorites
                            } else {
                                R.string.added_to_favorites
                            },
                        ),
                        Toast.LENGTH_SHORT,
                    )
                }
                Unit
            }
        }
    }
}
