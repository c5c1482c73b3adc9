/*
 * Draws a loading row: a small spinner in the theme colour followed by the common_loading text,
 * both centred vertically.
 */
package com.ralrizo.mertstreamtv.ui.theme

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

/** Circular progress with themed color. */
@Composable
fun SettingsScreenLambda17() {
    // Vertical centring lines the 20dp spinner up with the 13sp text so neither sits higher than
    // the other.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // No progress value is given, so the spinner is indeterminate. The 20dp size and 2dp
        // stroke keep it close to the text height.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = getThemeColor(),
            strokeWidth = 2.dp
        )
        // 12dp gap between the spinner and its label.
        Spacer(modifier = Modifier.width(12.dp))
        // White 13sp label from the common_loading resource.
        Text(
            text = AppStrings.composeString(R.string.common_loading),
            color = Color.White,
            fontSize = 13.sp
        )
    }
}
