/*
 * Composable that emits one empty Row with 12 dp of padding on every side.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun channelItemRowContent(scope: ColumnScope) {
    
    Row(modifier = Modifier.padding(12.dp)) { }
    
}
