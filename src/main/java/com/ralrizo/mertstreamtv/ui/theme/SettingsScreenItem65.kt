/*
 * Shows an AppStrings string as text colored with Color.Gray; no font size is given, so the current
 * text style supplies the size.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenItem65() {
    Text(text = AppStrings.text(R.string.settings_secondary_text), color = Color.Gray)
}
