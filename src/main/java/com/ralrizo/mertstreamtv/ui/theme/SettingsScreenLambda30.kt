/*
 * Builds the title for the settings top bar: the app logo image followed by the title text in a
 * start-aligned row, which SettingsScreenLambda31 passes to TopAppBar as its title.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.UiHelpers

internal object SettingsScreenLambda30 {
    @Composable
    operator fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The logo is a fixed 24 dp square clipped to 4 dp rounded corners, and its null
            // contentDescription keeps accessibility services from announcing it.
            Image(
                painter = painterResource(R.drawable.logo_web),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(4.dp))
            )
            // Arrangement.Start adds no gap after the logo, so any spacing comes only from the
            // text that spacerAndString returns. A letter spacing of 0.5.em at 16 sp comes to 8
            // sp.
            Text(
                UiHelpers.spacerAndString(Modifier, 12, R.string.settings_title),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 0.5.em
            )
        }
    }
}
