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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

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
}
