/*
 * Draws a play icon and an upper-cased catch-up player label as content inside a caller's Row,
 * such as a button. The icon tint follows activeState, switching to themeColor when it is true,
 * while the text has no colour of its own and uses the surrounding content colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.Locale

@Composable
internal fun RowScope.PlayButtonContent(
    activeState: MutableState<Boolean>
) {
    Icon(
        Icons.Default.PlayArrow,
        null,
        modifier = Modifier.size(18.dp),
        tint = if (activeState.value) themeColor else Color.White
    )
    Spacer(Modifier.width(8.dp))
    // Locale.ROOT keeps the uppercase result the same whatever the device language, so for example
    // Turkish dotted and dotless i mapping does not apply.
    Text(
        text = AppStrings.str(R.string.catchup_player).uppercase(Locale.ROOT),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp
    )
}
