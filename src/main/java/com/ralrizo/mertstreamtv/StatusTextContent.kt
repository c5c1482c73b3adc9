/*
 * Shows the current import status inside the formatted status string at 13sp, and redraws whenever
 * the import code changes importStatus.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun StatusTextContent(importStatus: MutableState<String>) {
    Text(
        text = AppStrings.composeStringWithArgs(R.string.import_status_fmt,
            arrayOf<Any>(importStatus.value)),
        color = Color.Gray, fontSize = 13.sp
    )
}
