/*
 * Builds the home settings panel: a title and hint, a scrolling list of section rows, and a reset
 * button. All state belongs to the caller and is changed in place. Tapping a row flips its entry
 * in `enabled`. D-pad left or right swaps the row with its neighbour in `order` and saves the new
 * order right away. Tapping the count sets `countDialogFor`. Rows come from `listWithCounts`, but
 * position and the focus target come from `order`, so a key missing from `order` can be toggled
 * but never moved.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

// Anasayfa ayarları — sıra, açık/kapalı bölümler ve "Sıfırla".
@Composable
internal fun HomeSettingsDialogSection(
    context: Context,
    order: MutableState<List<String>>,
    enabled: SnapshotStateMap<String, Boolean>,
    countable: Set<String>,
    listWithCounts: List<String>,
    accountTotal: Int,
    firstRowFocus: FocusRequester,
    countDialogFor: MutableState<String?>,
) {
        Column(
            Modifier
                .fillMaxWidth(0.9f)
                .clip(RoundedCornerShape(18.dp))
                .background(Color(0xFF14161C), RectangleShape)
                .padding(20.dp)
        ) {
            Text(AppStrings.string(R.string.home_settings_title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            Text(AppStrings.string(R.string.home_settings_hint), color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))

            // Bölüm listesi — kendi içinde kayar, en fazla 380dp yükseklik.
            LazyColumn(
                Modifier.heightIn(max = 380.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Rows are keyed by the section string, so entries in `listWithCounts` must be
                // unique, because LazyColumn rejects duplicate keys. The key also keeps each row's
                // remembered interaction source attached to its section when rows move.
                items(listWithCounts, key = { it }) { key ->
                    val on = enabled[key] != false
                    // This is -1 when the key is not in `order`, so such a row never receives
                    // `firstRowFocus`.
                    val idx = order.value.indexOf(key)
                    // Sol/sağ tuşu bölümü sırada bir öne/arkaya taşır.
                    fun swap(dir: Int) {
                        // The index is looked up again when the key is pressed, instead of reusing
                        // `idx`. For example, with order [A, B, C], pressing left on B gives i=1
                        // and j=0, and the result is [B, A, C].
                        val i = order.value.indexOf(key); val j = i + dir
                        // Nothing happens if the key is not in `order`, if the first row is moved
                        // left, or if the last row is moved right.
                        if (i < 0 || j < 0 || j >= order.value.size) return
                        // A fresh list is built and assigned so that MutableState sees a new value
                        // and recomposes; changing the old list in place would not trigger an
                        // update.
                        val next = order.value.toMutableList()
                        next[i] = next[j]; next[j] = key
                        order.value = next
                        // The order is saved on every single swap, not when the dialog closes.
                        HomePrefs.saveOrder(context, next)
                    }

                    val interactionSource = remember { MutableInteractionSource() }
                    val focused by interactionSource.collectIsFocusedAsState()
                    // Only the row whose key is first in `order` gets the requester. If that key
                    // is not in `listWithCounts`, no row carries it.
                    val rowMod = if (idx == 0) Modifier.focusRequester(firstRowFocus) else Modifier
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .then(rowMod)
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                if (focused) getThemeColor() else Color.White.copy(alpha = 0.10f),
                                RectangleShape,
                            )
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Only the in-memory map changes here; unlike a swap, this makes
                                // no HomePrefs call.
                                enabled[key] = !on
                            }
                            .focusable(interactionSource = interactionSource)
                            .onKeyEvent { ev ->
                                if (ev.nativeKeyEvent.action != android.view.KeyEvent.ACTION_DOWN) return@onKeyEvent false
                                // Only key-down events are handled. Left and right return true,
                                // which consumes them so focus does not also move sideways. Other
                                // keys return false, so up/down navigation and centre-to-click
                                // still work.
                                when (ev.nativeKeyEvent.keyCode) {
                                    android.view.KeyEvent.KEYCODE_DPAD_LEFT -> { swap(-1); true }
                                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> { swap(1); true }
                                    else -> false
                                }
                            }
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The check column has a fixed 24dp width, so section names stay aligned
                        // whether a row is on or off.
                        Text(
                            if (on) "✓" else "",
                            color = if (focused) Color.Black else Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier.width(24.dp),
                        )
                        // The name takes all remaining width, which pushes the optional count to
                        // the right edge.
                        Text(
                            key,
                            color = if (focused) Color.Black else Color.White,
                            fontSize = 14.sp,
                            modifier = Modifier.weight(1f),
                        )
                        // Sayılabilen bölümlerde sayı seçim penceresini açar.
                        if (key in countable) Text(
                            "$accountTotal",
                            color = (if (focused) Color.Black else Color.White).copy(alpha = 0.6f),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .clickable { countDialogFor.value = key }
                                .padding(horizontal = 10.dp, vertical = 4.dp),
                        )
                    }
                }
            }

            Spacer(Modifier.height(12.dp))
            // The reset button has its own interaction source so that its focus highlight is
            // separate from the rows'.
            val resetSource = remember { MutableInteractionSource() }
            val resetFocused by resetSource.collectIsFocusedAsState()
            Text(
                AppStrings.string(R.string.home_settings_reset),
                color = if (resetFocused) Color.Black else getThemeColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(
                        if (resetFocused) getThemeColor() else Color.White.copy(alpha = 0.08f),
                        RectangleShape,
                    )
                    .clickable(interactionSource = resetSource, indication = null) {
                        // The stored order must be reset before it is read back, so `order` picks
                        // up the default. `enabled` is not touched by reset.
                        HomePrefs.resetOrder(context)
                        order.value = HomePrefs.order(context)
                    }
                    .focusable(interactionSource = resetSource)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
}
