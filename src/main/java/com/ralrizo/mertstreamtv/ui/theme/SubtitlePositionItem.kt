/*
 * Draws the settings row for subtitle position. The subtitle is PrefsHelper's position label for
 * prefKey, and the click follows the same cycling pattern as the other subtitle rows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

import unnamed.OptionCycleAction

internal class SubtitlePositionItem(
    private val context: Context,
    private val prefKey: String,
    private val onChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.location),
            subtitle = PrefsHelper.getSubtitlePositionLabel(context, prefKey),
            icon = Icons.Filled.VerticalAlignBottom,
            onClick = remember(onChange, prefKey) { OptionCycleAction(10, prefKey, onChange) },
        )
    }
}
