/*
 * Draws a plain menu entry as upper-case white text in a smaller, medium-weight style. It takes no
 * focus or selection state, so any highlight must come from the container it sits in.
 *
 * The second form (icon, title, subtitle, marqueeEnabled) lays out a menu entry as a small icon
 * beside a one-line bold title and an optional smaller subtitle, all centred in a full-width row.
 * One shared Boolean state, marqueeEnabled, switches both lines between ellipsis truncation and
 * endless scrolling and also picks the subtitle colour. Because the value is read during
 * composition, changing it recomposes the entry.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MenuListItemContent(
    private val title: String
) {
    private lateinit var icon: ImageVector
    private var subtitle: String? = null
    private lateinit var marqueeEnabled: MutableState<Boolean>

    constructor(
        icon: ImageVector,
        title: String,
        subtitle: String?,
        marqueeEnabled: MutableState<Boolean>
    ) : this(title) {
        this.icon = icon
        this.subtitle = subtitle
        this.marqueeEnabled = marqueeEnabled
    }

    @Composable
    fun Content() {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text has no weight modifier, so the row is only as wide as the title plus
            // padding.
            Text(
                text = title.uppercase(),
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }

    @Composable
    operator fun invoke() {
        val subtitle = this.subtitle
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services treat it as
            // decorative and only the text is announced.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(13.dp)
            )
            Spacer(modifier = Modifier.width(5.dp))
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                // With the marquee off, a title wider than the row is cut to one line ending in an
                // ellipsis. With it on, basicMarquee scrolls the title, and Int.MAX_VALUE
                // iterations keep it repeating.
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = if (marqueeEnabled.value) Modifier.basicMarquee(iterations = Int.MAX_VALUE)
                               else Modifier
                )
                // A null subtitle leaves the column holding only the title, which is then centred
                // vertically on its own.
                if (subtitle != null) {
                    // When marqueeEnabled is true the subtitle is 70% opaque black, otherwise 60%
                    // opaque white, so its colour tracks the same state as the scrolling.
                    Text(
                        text = subtitle,
                        color = if (marqueeEnabled.value) Color.Black.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.6f),
                        fontSize = 8.sp,
                        lineHeight = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = if (marqueeEnabled.value) Modifier.basicMarquee(iterations = Int.MAX_VALUE)
                                   else Modifier
                    )
                }
            }
        }
    }
}
