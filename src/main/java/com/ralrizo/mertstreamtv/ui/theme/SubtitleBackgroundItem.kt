/*
 * Draws the settings row for subtitle background, labelled from PrefsHelper.getBackgroundLabel for
 * prefKey. No caller modifier is passed, so SettingsOption's own default applies.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatColorFill
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

import unnamed.OptionCycleAction

internal class SubtitleBackgroundItem(
    private val context: Context,
    private val prefKey: String,
    private val onChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.background),
            subtitle = PrefsHelper.getSubtitleBackgroundLabel(context, prefKey),
            icon = Icons.Filled.FormatColorFill,
            onClick = remember(onChange, prefKey) { OptionCycleAction(8, prefKey, onChange) },
        )
    }
}
