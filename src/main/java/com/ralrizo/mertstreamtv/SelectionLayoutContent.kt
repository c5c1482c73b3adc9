/*
 * Lays out a caption and a row of three equally weighted multi-screen option cards: split, grid
 * and picture-in-picture. Each card's click is a remembered action object that receives
 * onItemSelected, the shared selection state and selectedIndex plus a per-card number. The grid
 * and picture-in-picture cards depend on enabledState, so reading it here recomposes the row when
 * that state changes and rebuilds their actions.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.VerticalSplit
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings.composeString
import com.ralrizo.mertstreamtv.ui.theme.MultiScreenOptionCard

/**
 * İçerik Layout'unu (Dikey Column içindeki elemanları) çizer.
 */
@Composable
fun SelectionLayoutContent(
    selectedIndex: MutableIntState,
    enabledState: State<Boolean>,
    selectionState: MutableState<*>,
    layoutState: MutableState<*>,
    onItemSelected: Function2<*, *, *>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = composeString(R.string.layout_screen_options),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 14.sp
        )
        // The row fills the width, and each card's weight(1f, true) takes an equal share of what
        // remains after the two 16 dp gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Inverted flag: grid and picture-in-picture are enabled only while enabledState holds
            // false, so enabledState true gives multiScreenDisabled false and disables both cards.
            val multiScreenDisabled = !enabledState.value
            // The split card is always passed as locked (not enabled), yet it still gets a click action
            // with 0 as its last argument.
            MultiScreenOptionCard(
                title = composeString(R.string.multi_screen_split),
                icon = Icons.Filled.VerticalSplit,
                isLocked = true,
                modifier = Modifier.weight(1f, true),
                onClick = remember(selectedIndex) {
                    ClickAction(onItemSelected, selectionState, selectedIndex, 0)
                }
            )
            MultiScreenOptionCard(
                title = composeString(R.string.multi_screen_grid),
                icon = Icons.Filled.GridView,
                isLocked = !multiScreenDisabled,
                modifier = Modifier.weight(1f, true),
                onClick = remember(multiScreenDisabled, selectedIndex) {
                    // Keyed on multiScreenDisabled and selectedIndex, so a new action is built
                    // when the flag flips; the split card's action is keyed on selectedIndex
                    // alone.
                    SelectionToggleAction(
                        multiScreenDisabled,
                        onItemSelected,
                        layoutState,
                        selectionState,
                        selectedIndex,
                        0
                    )
                }
            )
            MultiScreenOptionCard(
                title = composeString(R.string.multi_screen_pip),
                icon = Icons.Filled.PictureInPicture,
                isLocked = !multiScreenDisabled,
                modifier = Modifier.weight(1f, true),
                onClick = remember(multiScreenDisabled, selectedIndex) {
                    // Same toggle action as the grid card, but with 1 instead of 0 as the last
                    // argument.
                    SelectionToggleAction(
                        multiScreenDisabled,
                        onItemSelected,
                        layoutState,
                        selectionState,
                        selectedIndex,
                        1
                    )
                }
            )
        }
    }
}
