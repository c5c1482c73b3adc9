/*
 * Renders one lazy-list settings row by handing an AppStrings string to showSettingsLabel, passing
 * null for the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings

@Composable
fun LazyItemScope.SettingsScreenItem55() {
    showSettingsLabel(AppStrings.text(2131887422), null)
}
