/*
 * Shows an AppStrings string as 13 sp text colored with Color.Gray, smaller than the 18 sp entries
 * elsewhere.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenItem67() {
    Text(text = AppStrings.text(R.string.settings_caption_text), color = Color.Gray, fontSize = 13.sp)
}
