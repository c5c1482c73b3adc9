/*
 * Builds a padded row with a themed folder icon, a gap and a bold white label, as a reusable
 * composable value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderSpecial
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
 * The 12dp padding surrounds the whole row, and the children are centered vertically, so the 20dp
 * icon and the 13sp text share a midline.
 */
internal val ComposableSingletonsLivePlayerScreenKt14: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // getThemeColor is called on each composition of this lambda, so the tint is whatever it
        // returns at that moment.
        Icon(
            imageVector = Icons.Filled.FolderSpecial,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = getThemeColor()
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The label text is resolved through AppStrings.composeString with a fixed numeric id.
        Text(
            text = AppStrings.composeString(R.string.live_menu_premium_folders),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
