/*
 * Shows a compact row with an icon and a label that tells the user whether an action will remove
 * or add an item. The isRemove flag picks all three visual parts together: the icon, its tint and
 * the string resource. When it is true, the row shows the outlined remove icon in a fixed red tint
 * with the remove text. When it is false, the row shows the check icon in the theme color with the
 * add text. The row has no state of its own and redraws whenever the flag changes.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RemoveCircleOutline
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
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

@Composable
internal fun RemoveIndicator(isRemove: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the text next to it already states the
        // action for accessibility services.
        Icon(
            imageVector = if (isRemove) {
                Icons.Filled.RemoveCircleOutline
            } else {
                Icons.Filled.CheckCircle
            },
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = if (isRemove) Color(0xFFFF5252) else getThemeColor()
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(
                if (isRemove) R.string.premium_folder_remove else R.string.premium_folder_add
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
