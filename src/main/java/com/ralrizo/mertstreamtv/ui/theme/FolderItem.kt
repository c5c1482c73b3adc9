/*
 * Renders a settings switch that reflects checkedState and takes a remembered SettingsPrefSetter,
 * built with 7, as its action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

@Composable
internal fun LazyItemScope.FolderItem(
    context: Context,
    checkedState: MutableState<Boolean>
) {
    // The remember is keyed on context only, so a new checkedState object passed later does not
    // reach the setter.
    SettingsSwitchItem(
        AppStrings.get(R.string.settings_show_folders),
        Icons.Filled.Folder,
        AccentColor,
        checkedState.value,
        remember(context) { toggleHandler(SettingsPrefSetter(context, checkedState, 7)) }
    )
}
