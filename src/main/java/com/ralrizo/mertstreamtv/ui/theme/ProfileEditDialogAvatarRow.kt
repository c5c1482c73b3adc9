/*
 * Lays out the avatar choices in a horizontal LazyRow with 10dp spacing. The list content is built
 * by StateUpdateLambda from the selection state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import unnamed.StateUpdateLambda

internal fun ProfileEditDialogAvatarRow(
    selectedIndexState: MutableState<Int>
): @Composable LazyItemScope.() -> Unit = {
    // Row content listing the selectable avatars
    val content = remember {
        // Remembered without keys, so the row content stays tied to the first selectedIndexState
        // passed in.
        StateUpdateLambda(21, selectedIndexState as MutableState<Any?>) as LazyListScope.() -> Unit
    }
    val arrangement = Arrangement.spacedBy(10.dp)
    LazyRow(
        horizontalArrangement = arrangement,
        content = content
    )
}
