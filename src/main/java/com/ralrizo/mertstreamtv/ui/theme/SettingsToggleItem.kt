/*
 * Renders an indented on/off row for a settings list. The shared Boolean state supplies the
 * checked mark, and a SettingsPrefSetter built from the context, that state and 0 is passed as the
 * card's initialize callback.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

class SettingsToggleItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val prefsTitle = AppStrings.composeString(R.string.settings_multi_tv_prefs_item_title)

        showSettingsToggleCard(
            title = "   \u21b3 $prefsTitle",
            icon = Icons.Filled.Tv,
            iconColor = Color.Cyan,
            checked = checkedState.value,
            onInitialize = remember(context) { toggleHandler(SettingsPrefSetter(context, checkedState, 0)) }
        )
    }
}
