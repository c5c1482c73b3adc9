/*
 * Shows an 18dp spinner in the theme color while loading is true, and otherwise a 20dp gray search
 * icon with no content description. Because loading.value is read inside the composable, it
 * recomposes when the flag changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SearchTrailingIcon(loading: MutableState<Boolean>) {
    if (loading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = themeColor,
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Gray
        )
    }
}
