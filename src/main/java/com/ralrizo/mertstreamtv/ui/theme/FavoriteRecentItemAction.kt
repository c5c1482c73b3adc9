/*
 * Flips a VOD or series entry in the stored favorites and reports the result in a short toast. The
 * id comes from seriesId for series and from streamId for vod. Any other content type leaves the
 * method with no effect and no toast.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

/** Callback that toggles a VOD or series item in the favorites and shows a toast. */
class FavoriteRecentItemAction(
    private val contentType: String,
    private val stream: LiveStream,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // A live stream or an unknown type gives null; for example, contentType "live" skips
        // everything below.
        val itemId = when (contentType) {
            "series" -> stream.seriesId
            "vod" -> stream.streamId
            else -> null
        }
        if (itemId != null) {
            // The icon falls back from streamIcon to cover, and then to an empty string.
            val recentItem = RecentItem(
                id = itemId.toString(),
                name = stream.name ?: "",
                poster = stream.streamIcon ?: stream.cover ?: "",
                type = contentType
            )
            // Checked before the toggle to pick the right message
            val wasFavorite = PrefsHelper.isFavorite(context, itemId.toString())
            PrefsHelper.toggleFavorite(context, recentItem)
            // For example, wasFavorite false shows added_to_favorites, and true shows
            // removed_from_favorites.
            val msg = if (!wasFavorite) AppStrings.getLocalizedString(context, R.string.added_to_favorites)
                else AppStrings.getLocalizedString(context, R.string.removed_from_favorites)
            AppToast.showToast(context, msg, Toast.LENGTH_SHORT)
        }
    }
}
