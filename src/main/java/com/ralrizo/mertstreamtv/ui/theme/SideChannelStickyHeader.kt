/*
 * Renders a fixed navigation block inside a lazy list: four entries, each with an icon and an
 * uppercased label from AppStrings, followed by a themed divider and a heading. Each entry tracks
 * its own focus through a remembered interaction source, and both clickable and focusable report
 * to that source. The resulting focus flag switches the row's background and the icon tint. Every
 * entry calls the same onClick, and the caller's focusRequester is attached only to the first
 * entry.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun LazyItemScope.SideChannelStickyHeader(onClick: () -> Unit, focusRequester: FocusRequester) {


    // Half-transparent black fill across the full width, with 4 dp of vertical padding around the
    // entries, the divider and the heading.
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.5f)).padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
                ) {
        // Each Triple holds a label, an icon and an id string. The list order is the on-screen
        // top-to-bottom order and decides which entry is index 0 and receives the focus requester.
        listOf(
            Triple(
                AppStrings.get(R.string.favorites_nav_title), Icons.Filled.Favorite, "favorites"
            ),
            Triple(
                AppStrings.get(R.string.folder_nav_title), Icons.Filled.Folder, "folders"
            ),
            Triple(
                AppStrings.get(R.string.movies_nav_title), Icons.Filled.Movie, "vod"
            ),
            Triple(
                AppStrings.get(R.string.series_nav_title), Icons.Filled.Tv, "series"
            )
        ).forEachIndexed { index, (label, icon,focusedId) ->
            val channelName = label
            // remember runs inside forEachIndexed, but the list always has the same four entries
            // in the same order, so each entry keeps its own source across recompositions.
            val focused = remember { MutableInteractionSource() }
            // True while this entry holds focus. It drives the background highlight and the icon
            // tint.
            val isFocused by focused.collectIsFocusedAsState()
            // Only the first entry carries the requester for the initial focus
            val focuscomp = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier
            // The first padding sits outside the background, so the highlight is inset 12 dp from
            // the sides. The padding after focusable spaces the content inside the highlight. With
            // indication set to null, the focus background is the only visual feedback.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 2.dp)
                    .then(focuscomp)
                    .background(
                        if (isFocused) com.ralrizo.mertstreamtv.ui.theme.getThemeColor().copy(alpha = 0.4f) else Color.Transparent, RoundedCornerShape(4.dp)
                    )
                    .clickable(
                        interactionSource = focused,
                        indication = null,
                        onClick = {onClick()})
                    .focusable(interactionSource = focused)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Full theme color when focused, white at 0.6 alpha otherwise, at a 16 dp
                    // size.
                    Icon(
                        icon,
                        modifier = Modifier.size(16.dp),
                        contentDescription = null,
                        tint = if (isFocused) com.ralrizo.mertstreamtv.ui.theme.getThemeColor() else Color.White.copy(alpha = 0.6f)
                    )
                    // 12 dp gap between the icon and the 11 sp uppercased label.
                    Spacer(Modifier.width(12.dp))
                    Text(
                        channelName.uppercase(),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }
        
        // Theme color at 0.3 alpha, inset 16 dp horizontally, separating the navigation entries
        // from the heading below.
        Divider(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), thickness = 1.dp, color = com.ralrizo.mertstreamtv.ui.theme.getThemeColor().copy(alpha = 0.3f))
        
        // Fixed heading text in full theme color with 2 sp letter spacing, padded 16 dp on the
        // sides and 4 dp below.
        Text(
            "KANALLAR",
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
            color = com.ralrizo.mertstreamtv.ui.theme.getThemeColor(),
            fontSize = 10.sp, 
            fontWeight = FontWeight.Bold,
            letterSpacing = 2.sp
                    )
    }
}
