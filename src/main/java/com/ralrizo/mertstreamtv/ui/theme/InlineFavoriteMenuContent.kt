/*
 * Lays out a centred row with an outlined heart and a short label, sized for a compact menu entry.
 * It handles no clicks or focus of its own, so the enclosing item supplies any action and state.
 * The label text comes from AppStrings.composeString for R.string.channel_menu_favorite.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun InlineFavoriteMenuContent() {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // The tint follows LocalContentColor, so the icon changes colour with whatever content
        // colour the surrounding container provides.
        Icon(Icons.Filled.FavoriteBorder, contentDescription = null, modifier = Modifier.size(18.dp), tint = LocalContentColor.current)
        Spacer(modifier = Modifier.width(8.dp))
        // No colour is set here, so the text also takes the ambient content colour, which keeps
        // the icon and label matched.
        Text(AppStrings.composeString(R.string.channel_menu_favorite), fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}
