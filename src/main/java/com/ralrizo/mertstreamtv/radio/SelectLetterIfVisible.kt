/*
 * Calls onSelect with the index only while the visible flag holds true.
 */
package com.ralrizo.mertstreamtv.radio

import androidx.compose.runtime.MutableState

fun selectLetterIfVisible(
    onSelect: (Int) -> Unit,
    index: Int,
    visible: MutableState<Boolean>,
) {
    if (visible.value) onSelect(index)
}
