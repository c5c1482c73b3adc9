/*
 * Shows an indented settings row whose summary is the current integer of the shared count state.
 * Clicks go to a remembered PrefsAction built from the context, that state and 5.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PrefsAction

class SettingsCountItem(
    private val context: Context,
    private val countState: MutableIntState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val prefsTitle = AppStrings.composeString(R.string.settings_multi_tv_prefs_count_title)
        // Reading intValue during composition makes this row recompose when the count changes; a
        // count of 3, for example, shows the summary "3".
        val countSummary = countState.intValue.toString()

        SettingsChoiceCard(
            title = "   \u21b3 $prefsTitle",
            summary = countSummary,
            icon = Icons.Filled.ViewColumn,
            iconColor = Color.Cyan,
            onClick = remember(context) { PrefsAction(context, countState, 5) }
        )
    }
}
