/*
 * Shows a busy indicator: a small theme-coloured progress circle followed by a short white status
 * text, laid out from the start edge and centred vertically in one row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object SettingsScreenLambda5 {
    val instance: @Composable () -> Unit = {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // No progress value is passed, so the indicator is indeterminate and keeps spinning
            // for as long as this row stays composed.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = getThemeColor(),
                strokeWidth = 2.dp,
            )
            // A fixed 12 dp gap keeps the circle from touching the label.
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = AppStrings.composeString(R.string.loading_please_wait),
                color = Color.White,
                fontSize = 13.sp,
            )
        }
    }
}
