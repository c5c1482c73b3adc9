/*
 * Shows the back label as small text that is white while hasFocus is true and gray otherwise.
 * Reading hasFocus.value here makes the label recompose whenever that state changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun RowScope.LockDialogButtonLabel(hasFocus: MutableState<Boolean>) {
    Text(
        text = AppStrings.string(R.string.back),
        color = if (hasFocus.value) Color.White else Color.Gray,
        fontSize = 13.sp
    )
}
