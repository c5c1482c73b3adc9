/*
 * Draws the toggle row for bold subtitles. The subtitle picks the enabled or disabled string from
 * the enabled flag the caller passes in, not from stored preferences.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.BooleanToggleAction

internal class SubtitleBoldItem(
    private val onChange: (Boolean) -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.bold),
            subtitle = if (enabled) stringResource(R.string.bold_enabled) else stringResource(R.string.bold_disabled),
            icon = Icons.Filled.FormatBold,
            onClick = remember(onChange, enabled) { BooleanToggleAction(onChange, enabled, 3) as () -> Unit },
        )
    }
}
