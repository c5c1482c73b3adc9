/*
 * Renders a toggle row for the widget play option, driven by checkedState. A change hands the new
 * value, the state and a setter wrapping PrefsHelper.setWidgetShowPlay to useSave. Unlike the
 * sibling rows, it passes no description text, so the card relies on its own default for that
 * argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import unnamed.ListenerHolderSettings

class SettingsPlayItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        showSettingsToggleCard(
            AppStrings.composeString(R.string.lux_play_widget_title),
            Icons.Default.PlayArrow,
            Color.Green,
            checkedState.value,
            { useSave(context, { PrefsHelper.setWidgetShowPlay(it) }, checkedState, it) }
        )
    }

    /**
     * The auto-start preview row, whose subtitle and enabled flag depend on how many accounts
     * PrefsHelper.getCurrentAccountList reports for the context.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // This slot has no key, unlike the handler below, so the answer from the first pass stays
        // the same even if a new context arrives or the account list grows later. The count must be
        // above one; with exactly one account the second subtitle is used and the row is enabled.
        val hasMultipleAccounts = remember { PrefsHelper.getCurrentAccountList(context).size > 1 }
        // The toggle handler is rebuilt when the context changes.
        val onCheckedChange = remember(context) { toggleHandler(ListenerHolderSettings(context, checkedState, 20)) }
        SettingsToggleCard(
            AppStrings.composeString(R.string.settings_autoplay_title),
            Icons.Filled.PlayCircle,
            getThemeColor(),
            checkedState.value,
            onCheckedChange,
            if (hasMultipleAccounts) AppStrings.composeString(R.string.settings_autoplay_summary_multi) else AppStrings.composeString(R.string.settings_autoplay_summary),
            enabled = !hasMultipleAccounts
        )
    }
}
