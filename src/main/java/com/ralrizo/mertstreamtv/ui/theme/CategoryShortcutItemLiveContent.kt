/*
 * Lays out a row that fills the width of the enclosing box, padded 12 dp across and 10 dp down,
 * with its children centred vertically.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxScope.CategoryShortcutItemLiveContent() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The only child is a fixed 16 by 16 dp empty gap, so the row's height is this gap plus
        // padding.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
