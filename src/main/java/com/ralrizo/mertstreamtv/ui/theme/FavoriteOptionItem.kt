/*
 * Renders a menu row that adds the current stream to favorites or removes it, with label, value
 * and icon all following one remembered Boolean. The favorite key is primaryText when present,
 * else fallbackText, and the Boolean is first read from PrefsHelper and then re-read after every
 * toggle rather than flipped locally.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

internal class FavoriteOptionItem(
    private val primaryText: String?,
    private val fallbackText: String,
    private val context: Context,
    private val prefKey: String,
    private val prefName: String,
    private val options: List<FocusRequester>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val key = primaryText ?: fallbackText
        // Keying remember on key reloads the stored flag when the stream changes, instead of
        // keeping the previous stream's state.
        val favoriteState = remember(key) { mutableStateOf(PrefsHelper.isFavorite(context, key)) }
        MenuOption(
            label = if (favoriteState.value) stringResource(R.string.action_remove_from_favorites) else stringResource(R.string.action_add_to_favorites),
            value = if (favoriteState.value) stringResource(R.string.action_remove_from_favorites) else stringResource(R.string.action_add_to_favorites),
            icon = if (favoriteState.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            modifier = buildOptionBoundaryModifier(5, options),
            onClick = remember(primaryText, context, key, prefKey, prefName, favoriteState) {
                {
                    // primaryText is passed as the poster value even when it is null and the key
                    // came from fallbackText.
                    PrefsHelper.toggleFavorite(
                        context = context,
                        streamKey = key,
                        streamPosterKey = prefKey,
                        streamNameKey = prefName,
                        streamPosterUrl = primaryText,
                    )
                    // Reading back from PrefsHelper after the toggle keeps the row matching the
                    // stored value.
                    favoriteState.value = PrefsHelper.isFavorite(context, key)
                }
            },
        )
    }
}
