/*
 * Builds a lazy-list item that shows one add button while editingState is false. Once editing
 * starts, it shows a warning text and a second button whose action wraps onAdd.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers
import unnamed.NullableCallbackAction
import unnamed.ProfileScreenCallback

/**
 * Returns item content instead of drawing it, so a LazyColumn can host it. Because editing is read
 * by delegation, flipping editingState recomposes the item.
 */
internal fun AddAccountItem(
    onAdd: () -> Unit,
    editingState: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    val composer = currentComposer
    val editing by editingState
    if (!editing) {
        // The callback is remembered with no keys, so the item keeps its first instance for its
        // whole life.
        ActionButton(
            text = AppStrings.composeString(R.string.profile_add_playlist),
            onClick = remember { ProfileScreenCallback(5, editingState) },
            primary = true,
        )
    } else {
        // The warning only appears in the editing branch, placed above the confirm button.
        Text(
            text = AppStrings.composeString(R.string.profile_translations_new_account_warning),
            color = Color(0xFFFF6B6B),
            fontSize = 12.sp,
        )
        // The action is keyed on onAdd, so a new handler from the caller replaces the remembered
        // action.
        ActionButton(
            text = ComposeHelpers.spacedStringResource(
                Modifier,
                6f,
                composer,
                R.string.profile_include_new_account,
                composer,
            ),
            onClick = remember(onAdd) { NullableCallbackAction(28, onAdd) },
            primary = true,
        )
    }
}
