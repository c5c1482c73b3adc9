/*
 * A row of a preset list: the preset's text, marked while it is the focused preset, and its list key,
 * which starts again with each content index so the rows are rebuilt when the shown content changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The list key of a preset row: the content index and the row's index. */
class PresetRowKey(private val contentIndex: MutableIntState) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = "${contentIndex.intValue}:$index"
}

/** One preset: focus makes it the focused preset, which is drawn in the theme colour. */
@Composable
fun PresetRowContent(index: Int, indexedValue: String, focusedPresetIndex: MutableIntState) {
    val focused = focusedPresetIndex.intValue == index
    Text(
        text = indexedValue,
        color = if (focused) Color.Black else Color.White,
        fontSize = 15.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (focused) getThemeColor() else Color.White.copy(alpha = 0.06f))
            .onFocusChanged { if (it.isFocused) focusedPresetIndex.intValue = index }
            .focusable()
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
