/*
 * Holds a list-item composable that shows one string id's text through showSettingsLabel, passing
 * null as its second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings

object SettingsScreenLambda41 {
    val instance: @Composable LazyItemScope.() -> Unit = {
        showSettingsLabel(AppStrings.composeString(2131886841), null)
    }
}
