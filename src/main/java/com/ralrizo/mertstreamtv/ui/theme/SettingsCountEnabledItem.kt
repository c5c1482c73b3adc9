/*
 * Builds the top-level column-count row. Its summary turns the shared count into text, and the
 * card is greyed out while a second Boolean state is true. Clicks go to a remembered PrefsAction
 * built with the context, the count state and 6.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PrefsAction

class SettingsCountEnabledItem(
    private val context: Context,
    private val countState: MutableIntState,
    private val showCountState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val prefsTitle = AppStrings.composeString(R.string.settings_column_count_title)
        // Zero is shown as the localized automatic label rather than "0". Any other value, such as
        // 4, is shown as its digits.
        val countSummary = if (countState.intValue == 0) AppStrings.composeString(R.string.settings_multi_tv_prefs_count_summary_auto) else countState.intValue.toString()

        SettingsChoiceCard(
            title = prefsTitle,
            summary = countSummary,
            icon = Icons.Filled.ViewColumn,
            iconColor = getThemeColor(),
            enabled = !showCountState.value,
            onClick = remember(context) { PrefsAction(context, countState, 6) }
        )
    }
}
