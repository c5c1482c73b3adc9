/*
 * Draws a bookmark icon at size 20, centred in a box that fills its parent, with artwork and tint
 * following watchlistState. When the state is set, it shows the filled bookmark with
 * getThemeColor(); otherwise it shows the outlined bookmark with the content color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor

internal class BookmarkIcon(
    val watchlistState: MutableState<Boolean>
) {
    @Composable
    operator fun BoxScope.invoke() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val bookmarked = watchlistState.value
            // A bookmarked item takes getThemeColor(); otherwise the tint is the current content
            // color.
            Icon(
                if (bookmarked) Icons.Filled.Bookmark else Icons.Filled.BookmarkBorder,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (bookmarked) getThemeColor() else LocalContentColor.current
            )
        }
    }
}
