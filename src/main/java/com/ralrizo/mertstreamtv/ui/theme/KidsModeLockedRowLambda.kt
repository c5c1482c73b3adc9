/*
 * Lays out one row with a lock icon tinted by getThemeColor(), an 8dp gap and the localized
 * PIN-entry prompt. The prompt uses Color.White and FontWeight.Black, the same style as the shorter prompt
 * in EpgGuideSubtitleLambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Row with a lock icon followed by a prompt text.
object KidsModeLockedRowLambda {

    @Composable
    operator fun invoke() {
        // Alignment.Companion.k and Arrangement.a set how the row places its three children
        // vertically and horizontally.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(Icons.Filled.Lock, null, tint = getThemeColor())
            Spacer(Modifier.width(8.dp))
            Text(
                AppStrings.getString(R.string.mobile_kids_mode_enter_pin),
                color = androidx.compose.ui.graphics.Color.White,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Black
            )
        }
    }
}
