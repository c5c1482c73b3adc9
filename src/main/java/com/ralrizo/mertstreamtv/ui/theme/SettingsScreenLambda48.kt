/*
 * Holds a list-item composable that passes one string id's text to showSettingsLabel, with null as
 * its second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda48 {
    val instance: @Composable LazyItemScope.() -> Unit = {
        showSettingsLabel(AppStrings.composeString(R.string.settings_section_epg), null)
    }
}
