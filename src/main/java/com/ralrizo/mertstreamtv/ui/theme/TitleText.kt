/*
 * Renders the unlock_title string as bold white 20sp text. The string is fetched through
 * AppStrings each time this function composes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun TitleText() = Text(
    text = AppStrings.get(R.string.unlock_title),
    color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold
)
