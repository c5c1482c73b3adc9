/*
 * Draws the settings row for subtitle text color. Its subtitle is the label that PrefsHelper reads
 * for prefKey during composition, and a click runs an OptionCycleAction built with 7, prefKey and
 * onChange.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

import unnamed.OptionCycleAction

internal class SubtitleColorItem(
    private val context: Context,
    private val prefKey: String,
    private val modifier: Modifier,
    private val onChange: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SettingsOption(
            title = AppStrings.composeString(R.string.text_color),
            subtitle = PrefsHelper.getSubtitleColorLabel(context, prefKey),
            icon = Icons.Filled.ColorLens,
            modifier = modifier,
            onClick = remember(onChange, prefKey) { OptionCycleAction(7, prefKey, onChange) },
        )
    }
}
