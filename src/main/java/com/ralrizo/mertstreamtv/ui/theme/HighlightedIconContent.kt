/*
 * Draws one padded row with a premium badge icon and then a bold white caption from the
 * music_highlighted string resource. The only input, highlighted, switches the icon tint between a
 * fixed colour and gray. The label stays the same, so callers show on or off status by colour
 * alone.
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
fun HighlightedIconContent(highlighted: Boolean) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so accessibility services read only the caption
        // text beside it.
        Icon(
            imageVector = Icons.Filled.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (highlighted) Color(0xFFFFC107) else Color.Gray
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.music_highlighted),
            fontSize = 13.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
