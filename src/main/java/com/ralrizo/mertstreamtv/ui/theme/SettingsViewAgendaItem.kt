/*
 * Renders a toggle row for the TV guide compact mode, driven by checkedState and tinted with
 * getThemeColor. A change passes the new value to useSave along with a setter that calls
 * PrefsHelper.setTvGuideCompactMode.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

class SettingsViewAgendaItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        showSettingsToggleCard(
            AppStrings.composeString(R.string.lux_group_by_time_title),
            Icons.Default.ViewAgenda,
            getThemeColor(),
            checkedState.value,
            { useSave(context, { PrefsHelper.setTvGuideCompactMode(it) }, checkedState, it) },
            AppStrings.composeString(R.string.lux_group_by_time_desc)
        )
    }
}
