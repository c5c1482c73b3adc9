/*
 * Draws a padded row with a heart icon and a label, and both follow isFavorite. When isFavorite is
 * true, the heart is filled and the label offers removal. When it is false, the heart is outlined
 * and the label offers adding. The icon has no content description, and the label beside it names
 * the action.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.R

@Composable
fun FavoriteRowContent(isFavorite: Boolean) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The tint switches between Color.Red and Color.Gray on the same flag as the icon shape.
        Icon(
            if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isFavorite) Color.Red else Color.Gray
        )
        // Leaves a 12 dp gap between the 20 dp icon and the label.
        Spacer(Modifier.width(12.dp))
        // The label names the action a press would take, not the current state; for example,
        // isFavorite true shows remove_from_favorites.
        Text(
            text = stringResource(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
