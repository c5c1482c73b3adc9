/*
 * Renders one aspect-ratio row of a lazy list. It reads the item at the index, marks the row when
 * its Int value equals aspectRatio, and passes MenuOptionItem a remembered action that reports
 * that value on click. Only the row at index 0 carries the supplied focus modifier.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Aspect ratio option row; the current ratio gets a marker text. */
@Composable
private fun LazyItemScope.AspectRatioItemContent(
    index: Int,
    items: List<Pair<String, Int>>,
    aspectRatioFocusItemModifier: Modifier,
    aspectRatio: Int,
    onSelect: (Int) -> Unit
) {
    val item = items[index]
    // The match is on the pair's Int, not its label: with aspectRatio 2, only the row holding
    // (label, 2) gets the marker text.
    val ratioRadio = if (aspectRatio == item.second) AppStrings.getString(R.string.option_selected_marker) else null
    // The action is kept across recompositions and rebuilt only when the callback or the ratio
    // value changes.
    val ratioSelectAction = remember(onSelect, item.second) {
        AspectRatioSelectAction(onSelect, item.second)
    }
    val itemModifier = if (index == 0) aspectRatioFocusItemModifier else Modifier
    MenuOptionItem(
        label = item.first,
        value = ratioRadio,
        icon = Icons.Default.AspectRatio,
        modifier = itemModifier,
        onClick = ratioSelectAction
    )
}
