/*
 * Draws a padded, left-aligned row whose heart icon and bold white label both follow isFavorite.
 * When true it shows a filled red heart and the remove-from-favorites string. When false it shows
 * an outlined grey heart and the add string. The row has no click or focus handling, so it only
 * reflects the flag it is given.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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

@Composable
internal fun FavoriteToggleRow(
    isFavorite: Boolean
) {
    Row(modifier = Modifier.padding(12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // the label beside it carries the meaning.
        Icon(
            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isFavorite) Color.Red else Color.Gray
        )
        Spacer(Modifier.width(12.dp))
        // The label names the action a toggle would take, not the current state: a favorite reads
        // remove and a non-favorite reads add.
        Text(
            text = stringResource(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
