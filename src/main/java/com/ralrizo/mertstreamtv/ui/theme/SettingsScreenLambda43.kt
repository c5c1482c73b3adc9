/*
 * Holds a list-item composable that hands one string id's text to showSettingsLabel, with null as
 * the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda43 {
    val instance: @Composable LazyItemScope.() -> Unit = {
        showSettingsLabel(AppStrings.composeString(R.string.settings_section_about), null)
    }
}
