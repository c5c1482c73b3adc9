/*
 * Draws the settings row for subtitle font. PrefsHelper's font label for prefKey is read during
 * composition as the subtitle, and a click runs a cycling action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

import unnamed.OptionCycleAction

internal class SubtitleFontItem(
    private val context: Context,
    private val prefKey: String,
    private val onChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.subtitle_font),
            subtitle = PrefsHelper.getSubtitleFontLabel(context, prefKey),
            icon = Icons.Filled.TextFields,
            onClick = remember(onChange, prefKey) { OptionCycleAction(11, prefKey, onChange) },
        )
    }
}
