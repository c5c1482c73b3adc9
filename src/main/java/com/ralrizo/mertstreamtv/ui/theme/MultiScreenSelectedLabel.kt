/*
 * Composable text for the multi-screen selected label, using Color.White, FontWeight.Bold and 16 sp. The
 * zero-based selected index is formatted into the string one-based.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun MultiScreenSelectedLabel(selectedIndexState: MutableIntState) {
    Text(
        text = AppStrings.composeStringWithArgs(R.string.multi_screen_selected, arrayOf<Any>(selectedIndexState.intValue + 1)),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
