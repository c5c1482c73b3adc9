/*
 * Shows one AppStrings string as 18 sp text colored with Color.White; unlike the label rows, it needs
 * no lazy-list scope to be called.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenItem56() {
    Text(text = AppStrings.text(R.string.settings_header_text), color = Color.White, fontSize = 18.sp)
}
