/*
 * Emits an AppStrings string as text inside a Row, with no color or size set, so both come from
 * the current defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun RowScope.SettingsScreenItem66() {
    Text(text = AppStrings.text(R.string.settings_row_label))
}
