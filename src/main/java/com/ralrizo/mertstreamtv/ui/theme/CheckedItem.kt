/*
 * Renders a settings switch that shows checkedState and uses a remembered SettingsPrefSetter as
 * its action, and it passes an extra sixth string that the other switch rows here leave out.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

@Composable
internal fun LazyItemScope.CheckedItem(
    context: Context,
    checkedState: MutableState<Boolean>
) {
    // The setter is keyed on context alone, so it stays bound to the checkedState instance from
    // the first composition.
    SettingsSwitchItem(
        AppStrings.get(R.string.settings_dev_option_title),
        Icons.Filled.Build,
        AccentColor,
        checkedState.value,
        remember(context) { toggleHandler(SettingsPrefSetter(context, checkedState, 5)) },
        AppStrings.get(R.string.settings_dev_option_summary)
    )
}
