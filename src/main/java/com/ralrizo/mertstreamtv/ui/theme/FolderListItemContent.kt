/*
 * Builds the per-index item lambda for the folder list. For each position it reads the folder and
 * marks it selected when the folder already holds an item with the same id and type as
 * selectedItem. A selected card gets a tinted background and a themeColor border. Key events go to
 * FolderSelectionDialogRowKeyListener, which gets the list's requesters and the two outer ones.
 * Clicks go to FolderSelectionDialogRowContent with the premium, pro-dialog and folder-list states.
 * focusRequesters needs at least as many entries as folders, because each index looks up its own
 * requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Klasör listesindeki her bir klasörü LazyColumn öğesi olarak çizen içerik bloğudur.
 */
internal fun FolderListItemContent(
    folders: List<CustomFolder>,
    focusRequesters: List<FocusRequester>,
    enabledState: State<Boolean>,
    context: Context,
    selectedItem: RecentItem,
    firstFocusRequester: FocusRequester,
    secondFocusRequester: FocusRequester,
    confirmDialogState: MutableState<Boolean>,
    foldersState: MutableState<List<CustomFolder>>
) : @Composable LazyItemScope.(index: Int) -> Unit =
    { index ->
        val folder = folders[index]

        // Öğe bu klasörde zaten varsa klasör seçili sayılır
        val isSelected = folder.items.any { it.id == selectedItem.id && it.type == selectedItem.type }

        val backgroundColor = if (isSelected) themeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f)

        val borderColor = if (isSelected) themeColor else Color.White.copy(alpha = 0.05f)

        val shape = RoundedCornerShape(8.dp)

        val modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[index])

        val keyHandler = remember(focusRequesters, index) {
            // Remembered per requester list and index, so the handler is not rebuilt on every
            // recomposition. It is attached through onPreviewKeyEvent, so it sees keys before the
            // Surface does.
            FolderSelectionDialogRowKeyListener(
                focusRequesters,
                index,
                firstFocusRequester,
                secondFocusRequester
            )
        }

        val keyModifier = modifier.onPreviewKeyEvent(keyHandler)

        val onClickLambda: () -> Unit = remember(isSelected, enabledState, context, folder, selectedItem) {
            // isSelected and folder are keys, so the handler is rebuilt when the membership check
            // flips or a different folder lands at this index.
            FolderSelectionDialogRowContent(
                isSelected,
                context,
                folder,
                selectedItem,
                enabledState,
                confirmDialogState,
                foldersState
            )
        }

        Surface(
            onClick = onClickLambda,
            shape = shape,
            color = backgroundColor,
            modifier = keyModifier,
            border = BorderStroke(1.dp, borderColor)
        ) {
            // The row content gets the same isSelected value that drives the card's background and
            // border.
            FolderSelectionItemContent(
                isSelected,
                folder
            )
        }
    }
