/*
 * Draws one channel row inside a Column: a 40dp logo card, then the channel name and a one-line
 * subtitle that take the remaining width, then a favourite heart button. The highlight flag is
 * read from a MutableState, so changing its value recomposes the row and restyles the text and
 * icon without a new argument. The favourite flag only chooses the icon and its colour. Button
 * presses are passed straight to onFavoriteClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

// ============================================================
//  KANAL SATIRI İÇERİĞİ (Kendi Composable Alanı İçinde)
// ============================================================

@Composable
private fun ColumnScope.ChannelRowContent(
    channel: LiveStream,
    isFavorite: Boolean,
    isHighlighted: MutableState<Boolean>,
    channelSubtitle: String,
    onFavoriteClick: () -> Unit
) {
    // All children are centred vertically, so the 40dp logo lines up with the two stacked text
    // lines.
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Kanal logosu
        Card(
            modifier = Modifier.size(40.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.4f)),
            border = null
        ) {
            // The Box fills the card so the image is centred on the translucent black, rounded
            // background.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Coil loads streamIcon; the same drawable resource is used for both error and
                // fallback, and Fit with 4dp padding keeps the whole logo inside the 40dp card.
                AsyncImage(
                    model = channel.streamIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp),
                    error = painterResource(id = R.drawable.ic_logo_placeholder),
                    fallback = painterResource(id = R.drawable.ic_logo_placeholder),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // 12dp gap between the logo and the text column.
        Spacer(modifier = Modifier.width(12.dp))

        // Kanal adı ve alt metin
        Column(modifier = Modifier.weight(1f)) {
            // A null name falls back to a string from AppStrings; the title is held to one line
            // with the default overflow, while the subtitle below adds an ellipsis.
            Text(
                text     = channel.name ?: AppStrings.string(R.string.untitled),
                color    = Color.White,
                fontSize = 14.sp,
                fontWeight = if (isHighlighted.value) FontWeight.ExtraBold else FontWeight.Normal,
                maxLines = 1
            )
            // The subtitle turns brighter white at 0.8 alpha when highlighted, and gray otherwise.
            Text(
                text     = channelSubtitle,
                color    = if (isHighlighted.value) Color.White.copy(alpha = 0.8f) else Color.Gray,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Favori butonu
        StandardNavButton(
            icon            = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            tint            = when {
                // Branch order matters: a favourite stays red even when highlighted, so only a
                // highlighted row that is not a favourite takes ThemeColor.
                isFavorite   -> Color.Red
                // ThemeColor is Compose state, so a theme change also recolours this icon.
                isHighlighted.value -> ThemeColor
                else         -> Color.Gray.copy(alpha = 0.5f)
            },
            onClick         = onFavoriteClick
        )
    }
}
