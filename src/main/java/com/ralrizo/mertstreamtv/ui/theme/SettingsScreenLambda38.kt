/*
 * Holds a list-item composable that shows the text for one string id through showSettingsLabel,
 * passing null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda38 {
    val instance: @Composable LazyItemScope.() -> Unit = {
        showSettingsLabel(AppStrings.composeString(R.string.settings_section_general), null)
    }
}
