/*
 * Builds one settings-list row as a choice card naming the current resizeMode. Clicks go to a
 * SettingsActionHandler built from the context, the same state and the integer 16. Reading
 * resizeMode.value recomposes the row whenever the mode string changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.SettingsActionHandler

internal fun SettingsScreenItem18Composable(
    context: Context,
    resizeMode: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // "fill" and the else branch return the same resource. So an unknown value such as
        // "stretch", or an empty string, is shown with the same label as "fill".
        val modeName = when (resizeMode.value) {
            "fill" -> ComposeHelpers.stringResource(R.string.player_resize_fill)
            "fit" -> ComposeHelpers.stringResource(R.string.player_resize_fit)
            "crop" -> ComposeHelpers.stringResource(R.string.player_resize_crop)
            else -> ComposeHelpers.stringResource(R.string.player_resize_fill)
        }
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.player_resize_title),
            icon = Icons.Filled.AspectRatio,
            iconTint = getThemeColor(),
            value = modeName,
            onClick = SettingsActionHandler(context, resizeMode, 16)
        )
    }
}
