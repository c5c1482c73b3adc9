/*
 * Builds the content of a favorite toggle: a padded, vertically centred Row holding a heart icon,
 * a spacer and a label. The outer lambda sets up the Row and delegates its children to
 * liveEpgClassicRowContent. That function picks the filled or outlined heart, its tint and the add
 * or remove string from the one isFavorite flag, so the icon and the text always agree.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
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

/**
 * isFavorite is captured when the lambda is built, so reflecting a toggle needs a new lambda from
 * the caller.
 */
internal fun LiveEpgClassicFavoriteIconLambda(
    isFavorite: Boolean
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = liveEpgClassicRowContent(isFavorite)
    )
}

private fun liveEpgClassicRowContent(isFavorite: Boolean): @Composable RowScope.() -> Unit = {
    val isFavoriteState = isFavorite
    Icon(
        imageVector = if (isFavoriteState) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = if (isFavoriteState) Color.Red else Color.Gray
    )
    Spacer(
        modifier = Modifier.width(12.dp)
    )
    Text(
        text = if (isFavoriteState) {
            // A current favorite shows the remove string because the label names the action
            // offered, the opposite of the current state; otherwise the add string is shown.
            stringResource(R.string.remove_from_favorites)
        } else {
            stringResource(R.string.add_to_favorites)
        },
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}
