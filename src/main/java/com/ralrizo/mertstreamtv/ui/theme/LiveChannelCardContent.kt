/*
 * Draws the inner row of a live-channel card: a 40 dp dark rounded tile holding the channel logo
 * or a fallback TV icon, followed by the channel name. Focus is read from the passed State, so
 * each focus change recomposes the name: it uses the theme color and a horizontal marquee while
 * focused, and plain white static text otherwise. As a ColumnScope extension it must be called
 * inside a Column, and the row fills that column's width.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.LiveStream

@Composable
fun ColumnScope.LiveChannelCardContent(
    stream: LiveStream,
    imageUrl: String,
    focused: State<Boolean>
) {
    // Row layout: [Ikon/Poster] + [Kanal Adı] (Yan Yana)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sol: Kanal resmi veya TV ikonu (Klasik Mantık: Resim varsa resmi, yoksa TV ikonunu göster)
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.Black.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center
        ) {
            // Only emptiness is checked, so any non-empty URL, even one that cannot load, goes to
            // AsyncImage instead of falling back to the icon.
            if (imageUrl.isNotEmpty()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(Icons.Filled.LiveTv, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.Gray)
            }
        }
        
        // The Text after this spacer has weight 1f, so it takes the width left after the padding,
        // the 40 dp tile and this 16 dp gap. softWrap false with a single line keeps long names on
        // one line, which the marquee scrolls while focused. A null name falls back to the
        // live-tab string.
        Spacer(Modifier.width(16.dp))
        
        // Sağ: Kanal Adı (Uzun isimler odaklanınca yatay kayar)
        Text(
            text = stream.name ?: AppStrings.composeString(R.string.tab_live),
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp,
            color = if (focused.value) getThemeColor() else Color.White,
            softWrap = false,
            maxLines = 1,
            modifier = Modifier
                .weight(1f)
                .then(if (focused.value) Modifier.basicMarquee() else Modifier)
        )
    }
}
