/*
 * Draws a heart icon at size 20 inside one box node, with artwork and tint both taken from
 * favoriteState. Because favoriteState.value is read during composition, changing the state
 * redraws the icon.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor

internal class FavoriteIcon(
    val favoriteState: MutableState<Boolean>
) {
    @Composable
    operator fun BoxScope.invoke() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // true selects the filled heart and false the outlined one.
            val favorite = favoriteState.value
            // A favorited icon gets the fixed Color.Red. Otherwise the tint is the content color,
            // so an unfavorited heart matches the text around it.
            Icon(
                if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (favorite) Color.Red else LocalContentColor.current
            )
        }
    }
}
