/*
 * Renders a toggle row for the widget power option, using checkedState for its current position. A
 * change goes through useSave with a setter that calls PrefsHelper.setWidgetShowPower, the same
 * pattern as the other toggle rows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class SettingsPowerItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        showSettingsToggleCard(
            AppStrings.composeString(R.string.settings_power),
            Icons.Default.PowerSettingsNew,
            Color.Green,
            checkedState.value,
            { useSave(context, { PrefsHelper.setWidgetShowPower(it) }, checkedState, it) },
            AppStrings.composeString(R.string.hide_sort_desc)
        )
    }
}
