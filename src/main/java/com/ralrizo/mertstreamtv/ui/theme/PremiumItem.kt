/*
 * Renders a settings switch that reflects checkedState and takes a remembered SettingsPrefSetter,
 * built with 8, as its action, and it is drawn in a fixed ARGB colour instead of AccentColor.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

@Composable
internal fun LazyItemScope.PremiumItem(
    context: Context,
    checkedState: MutableState<Boolean>
) {
    // Because the setter is remembered with context as its only key, it stays bound to the
    // checkedState instance from the first composition.
    SettingsSwitchItem(
        AppStrings.get(R.string.settings_show_premium),
        Icons.Filled.WorkspacePremium,
        Color(0xFFFFC107),
        checkedState.value,
        remember(context) { toggleHandler(SettingsPrefSetter(context, checkedState, 8)) }
    )
}
