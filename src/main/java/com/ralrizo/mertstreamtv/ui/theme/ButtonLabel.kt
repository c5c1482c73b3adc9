/*
 * Bold 14sp text showing the unlock_activate string. It is declared on RowScope, so it can only be
 * placed inside a Row-based content slot such as a button's.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun RowScope.ButtonLabel() = Text(
    text = AppStrings.get(R.string.unlock_activate),
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold
)
