/*
 * Shows one AppStrings string as 18 sp text colored with Color.White; it takes no lazy-list scope, so
 * any composable can call it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SettingsScreenItem6() {
    Text(text = AppStrings.text(R.string.settings_dialog_title), color = Color.White, fontSize = 18.sp)
}
