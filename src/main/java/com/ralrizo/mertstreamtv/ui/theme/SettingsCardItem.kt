/*
 * Wraps the developer settings content in a full-width card with 12dp corners and a white
 * container at 5% alpha, for use as an item in a lazy list, as the LazyItemScope receiver
 * requires. Every state holder is passed straight through in the same order, so the card keeps no
 * state of its own. Card's ColumnScope content is what lets the ColumnScope extension be called
 * inside it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.SettingsCardItem(
    scope: kotlinx.coroutines.CoroutineScope,
    context: android.content.Context,
    checking: MutableState<Boolean>,
    epgUrl: MutableState<String>,
    selectedItem: MutableState<Boolean>,
    items: List<Any>,
    focusIndex: MutableIntState,
    count: MutableIntState,
    busy: MutableState<Boolean>,
    statusMessage: MutableState<String>,
    statusError: MutableState<Boolean>,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(0.05f)),
    ) {
        SettingsCardContent(
            scope, context, checking, epgUrl, selectedItem, items,
            focusIndex, count, busy, statusMessage, statusError,
        )
    }
}
