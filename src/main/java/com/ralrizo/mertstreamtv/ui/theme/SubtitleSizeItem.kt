/*
 * Draws the settings row for subtitle size. The subtitle shows PrefsHelper's size label for
 * prefKey, read on each composition, and a click runs an OptionCycleAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

import unnamed.OptionCycleAction

internal class SubtitleSizeItem(
    private val context: Context,
    private val prefKey: String,
    private val onChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.subtitle_size),
            subtitle = PrefsHelper.getSubtitleSizeLabel(context, prefKey),
            icon = Icons.Filled.TextFormat,
            onClick = remember(onChange, prefKey) { OptionCycleAction(9, prefKey, onChange) },
        )
    }
}
