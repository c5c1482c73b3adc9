/*
 * Builds a padded row with a themed upward arrow, a 12dp gap and bold white 13sp text, as a
 * reusable composable value. It shares its layout with ComposableSingletonsLivePlayerScreenKt3 and
 * ComposableSingletonsLivePlayerScreenKt14, which differ only in icon and text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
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
 * The row's width is its content plus 24dp of horizontal padding: 12 + 20dp icon + 12dp spacer +
 * text width + 12, so with 60dp of text it is 116dp wide.
 */
internal val ComposableSingletonsLivePlayerScreenKt2: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getThemeColor is called during composition, so the tint reflects its return value at
        // that time.
        Icon(
            imageVector = Icons.Filled.ArrowUpward,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = getThemeColor()
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The text comes from AppStrings.composeString with a fixed id, so changing the label
        // means changing that id.
        Text(
            text = AppStrings.composeString(R.string.live_menu_move_up),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
