/*
 * Draws one row of the home settings list, chosen by the string key at the given index in items.
 * Keys starting with "count:" become a count row that shows a stored per-kind value. All other
 * keys become a focusable toggle row with up and down move buttons. State is shared with the
 * caller through enabled, orderDelegate and countDialogForDelegate, which are handed to the click
 * and move actions. The current order list decides which row takes firstRowFocus and which move
 * buttons are active.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

/** Content of one row in the home settings list. */
class HomeSettingsItemContent(
    private val items: List<String>,
    private val context: Context,
    private val enabled: SnapshotStateMap<String, Boolean>,
    private val countDialogForDelegate: MutableState<String?>,
    private val firstRowFocus: FocusRequester,
    private val orderDelegate: MutableState<List<String>>,
    private val countable: Set<String>,
    private val accountTotal: Int,
) {
    /**
     * Reads items[absoluteIndex], so absoluteIndex must be within items or the lookup throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, absoluteIndex: Int) {
        // Rows keyed `count:<kind>` show the account's item count for that
        // kind instead of an enable toggle.
        val key = items[absoluteIndex]
        val isCountRow = key.startsWith("count:")
        if (isCountRow) {
            // For example, the key "count:x" gives the kind "x".
            val kind = key.removePrefix("count:")
            val countValue = HomePrefs.accountCount(context, kind)
            // A stored count of zero or below shows the string from AppStrings instead of a
            // number, while a count of 12 shows "12".
            val countLabel = if (countValue <= 0) AppStrings.composeString(R.string.count_auto) else countValue.toString()
            // Keyed on kind, so the same action survives recompositions and is rebuilt only when
            // the row's kind changes.
            val onCountClick = remember(kind) { { openCountDialog(countDialogForDelegate, kind) } }
            AccountCountRow(countLabel, onCountClick)
        } else {
            // A key that is missing from enabled, or mapped to false, counts as disabled.
            val isEnabled = enabled[key] == true
            // One interaction source is shared by clickable and focusable, so isFocused follows
            // this row's own focus.
            val interactionSource = remember { MutableInteractionSource() }
            val isFocused by interactionSource.collectIsFocusedAsState()
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the row whose key is first in the order list attaches firstRowFocus, so the
                // caller can focus the top row, and first() expects a non-empty list. With
                // indication off, focus shows only as the tinted background and the 2dp theme
                // border.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .weight(1f)
                        .then(if (key == orderDelegate.value.first()) Modifier.focusRequester(firstRowFocus) else Modifier)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (isFocused) getThemeColor().copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f), RectangleShape)
                        .border(
                            width = if (isFocused) 2.dp else 0.dp,
                            color = if (isFocused) getThemeColor() else Color.Transparent,
                            shape = RoundedCornerShape(10.dp),
                        )
                        .clickable(interactionSource = interactionSource, indication = null, onClick = remember(isEnabled, key, context) {
                            // Because isEnabled is a remember key, a new action is built whenever
                            // the toggle flips.
                            { accountToggleHandler(isEnabled, enabled, key, context, countable, accountTotal, countDialogForDelegate) }
                        })
                        .focusable(interactionSource = interactionSource)
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                ) {
                    // Disabled rows dim the label to half opacity, and the hollow or filled dot
                    // beside it mirrors the same state.
                    Text(
                        text = label(key),
                        color = if (isEnabled) Color.White else Color.White.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = if (isEnabled) "●" else "○",
                        color = if (isEnabled) getThemeColor() else Color.White.copy(alpha = 0.4f),
                        fontSize = 16.sp,
                    )
                }
                Spacer(Modifier.width(8.dp))
                // The top item cannot move up and the bottom item cannot move down: for the order
                // [a, b, c], row a gets canUp false and canDown true, and a lone item gets both
                // false.
                val canUp = orderDelegate.value.first() != key
                MoveButton(
                    Icons.Filled.KeyboardArrowUp,
                    canUp,
                    remember(context, key) { { accountMoveUpHandler(key, context, orderDelegate) } },
                )
                Spacer(Modifier.width(6.dp))
                val canDown = orderDelegate.value.last() != key
                MoveButton(
                    Icons.Filled.KeyboardArrowDown,
                    canDown,
                    remember(context, key) { { accountMoveDownHandler(key, context, orderDelegate) } },
                )
            }
        }
    }
}
