/*
 * Emits an AppStrings string as text inside a Row, with no color or size set, so both come from
 * the current defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings

@Composable
fun RowScope.SettingsScreenItem66() {
    Text(text = AppStrings.text(2131886636))
}
