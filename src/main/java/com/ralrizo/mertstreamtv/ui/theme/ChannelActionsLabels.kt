/*
 * Labels of the channel actions rows whose text depends on the channel: the favourite toggle and
 * the premium folder action (isLive: the channel already lies in a folder). The texts are the
 * classic guide's channel actions dialog's.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun ChannelActionsFavoriteLabel(isFavorite: Boolean) {
    Text(text = if (isFavorite) "Favorilerden \u00c7\u0131kar" else "Favorilere Ekle", color = Color.White, modifier = Modifier.padding(12.dp))
}

@Composable
internal fun ChannelActionsLiveLabel(isLive: Boolean) {
    Text(text = if (isLive) "\u2b50 Premium Klas\u00f6r" else "Premium Klas\u00f6re Ekle", color = Color.White, modifier = Modifier.padding(12.dp))
}
