/*
 * Draws a padded, left-aligned row with a premium badge icon and a bold white 13 sp label that
 * reads the premium_members_only string. Only the icon tint depends on highlighted; the text and
 * layout stay the same in both states. The row has no click or focus handling of its own.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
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
internal fun PremiumBadgeRow(
    highlighted: Boolean
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint is the fixed colour 0xFFFFC107 when highlighted and grey otherwise.
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Icon(
            imageVector = Icons.Filled.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (highlighted) Color(0xFFFFC107) else Color.Gray
        )
        // 12 dp gap between the 20 dp icon and the label.
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.premium_members_only),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
