/*
 * Renders a settings switch that reflects checkedState and takes a remembered SettingsPrefSetter,
 * built with 6, as its action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsPrefSetter

@Composable
internal fun LazyItemScope.FavoriteItem(
    context: Context,
    checkedState: MutableState<Boolean>
) {
    // Only context keys the remember, so the setter keeps the first checkedState instance even if
    // a different state is passed later.
    SettingsSwitchItem(
        AppStrings.get(R.string.settings_show_favorites),
        Icons.Filled.Favorite,
        AccentColor,
        checkedState.value,
        remember(context) { toggleHandler(SettingsPrefSetter(context, checkedState, 6)) }
    )
}
