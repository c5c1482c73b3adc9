/*
 * Draws the filled Search icon in Color.White at the default icon size. It has no content description,
 * so it is treated as decorative. Callers invoke the object like a function.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Search icon used in the kids-mode screen.
object KidsModeSearchIconLambda {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = Color.White
        )
    }
}
