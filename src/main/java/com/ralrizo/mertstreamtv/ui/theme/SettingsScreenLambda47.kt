/*
 * Holds a list-item composable that shows one string id's text through showSettingsLabel, passing
 * null alongside it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda47 {
    val instance: @Composable LazyItemScope.() -> Unit = {
        showSettingsLabel(AppStrings.composeString(R.string.settings_section_player), null)
    }
}
