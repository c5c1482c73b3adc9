/*
 * Builds a padded row with a themed downward arrow, a gap and a bold white label. It mirrors
 * ComposableSingletonsLivePlayerScreenKt2 except for the icon and the text id.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * The height is the taller child plus 24dp of vertical padding, and centered alignment keeps the
 * 20dp icon level with the 13sp text.
 */
internal val ComposableSingletonsLivePlayerScreenKt3: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription leaves the label text as the only part of this row that
        // screen readers announce.
        Icon(
            imageVector = Icons.Filled.ArrowDownward,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = getThemeColor()
        )
        // The 12dp Spacer keeps the icon and the label apart, and without it the text would sit
        // directly against the icon.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = AppStrings.composeString(R.string.live_menu_move_down),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
