/*
 * Draws the premium label row with the same layout as the favourite row: a 20dp icon, a 12dp gap
 * and bold 13sp white text, in a row padded 12dp and centred vertically. Unlike that row, the icon
 * and text never change. isPremium only switches the tint between a fixed ARGB colour and grey.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

@Composable
fun PremiumIconContent(isPremium: Boolean) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so the text alone describes the row to accessibility
        // services.
        Icon(
            imageVector = Icons.Filled.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isPremium) Color(0xFFFFC107) else Color.Gray
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = stringResource(R.string.premium),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
