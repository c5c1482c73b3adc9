/*
 * Shows an AppStrings string as text colored with Color.White; no font size is given, so the size
 * comes from the current text style.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings

@Composable
fun SettingsScreenItem64() {
    Text(text = AppStrings.text(2131886180), color = Color.White)
}
