/*
 * Renders an indented toggle row for the widget loader option. It reads checkedState for the
 * switch position. On change, it passes the new value, the state and a setter that calls
 * PrefsHelper.setWidgetShowLoader to useSave.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class SettingsHourglassItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        showSettingsToggleCard(
            AppStrings.composeString(R.string.lux_hourglass_title).let { "   \u21b3 $it" },
            Icons.Default.HourglassBottom,
            Color.Yellow,
            checkedState.value,
            { useSave(context, { PrefsHelper.setWidgetShowLoader(it) }, checkedState, it) },
            AppStrings.composeString(R.string.lux_hourglass_desc)
        )
    }
}
