/*
 * Draws the favourite toggle's label row: a 20dp heart icon, a 12dp gap and bold 13sp white text,
 * padded 12dp and centred vertically. isFavorite picks every part together. It gives either a
 * filled red heart with the remove text or an outlined grey heart with the add text, so the icon
 * always matches the action the text offers.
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
fun FavoriteIconContent(isFavorite: Boolean) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services read only the text beside the
        // icon.
        Icon(
            imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (isFavorite) Color.Red else Color.Gray
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = stringResource(if (isFavorite) R.string.remove_favorite else R.string.add_favorite),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
