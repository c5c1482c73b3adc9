/*
 * Renders one lazy-list settings row by handing an AppStrings string to showSettingsLabel, with
 * null as the second argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings

@Composable
fun LazyItemScope.SettingsScreenItem57() {
    showSettingsLabel(AppStrings.text(2131887429), null)
}
