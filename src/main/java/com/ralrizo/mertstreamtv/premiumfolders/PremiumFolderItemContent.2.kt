/*
 * Renders one folder row of a lazy list as a focusable, clickable card. invoke takes the folder at
 * index and tracks the card's own focus through its interaction source to tint the background and
 * border. It passes the folder, its seven action callbacks and their focus requesters down to
 * PremiumFolderCardContent. Key events on the card go to a remembered FolderKeyHandler, which also
 * gets the edit requester, so the card and the edit action share that requester.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.ui.theme.themeColor
import kotlin.Unit

/**
 * Holds the list and callbacks shared by every row; each callback receives the whole
 * PremiumFolderWithItems of the row that fired it, never an index.
 */
internal class PremiumFolderItemContent(
    private val items: List<PremiumFolderWithItems>,
    private val onFolderClick: (PremiumFolderWithItems) -> Unit,
    private val onFolderEdit: (PremiumFolderWithItems) -> Unit,
    private val onFolderDelete: (PremiumFolderWithItems) -> Unit,
    private val onFolderMove: (PremiumFolderWithItems) -> Unit,
    private val onFolderShare: (PremiumFolderWithItems) -> Unit,
    private val onFolderRename: (PremiumFolderWithItems) -> Unit,
    private val onFolderOpen: (PremiumFolderWithItems) -> Unit,
) {

@Composable
operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
                // index must be in 0 until items.size, otherwise this lookup throws
                // IndexOutOfBoundsException.
                val folderWithItems = items[index]
                // The same source is handed to Surface below, so isFocused is true exactly while
                // the card itself holds focus, and each change recomposes the colors.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                // Remembered so each requester keeps one instance across recompositions;
                // mainFocusRequester sits on the card, and the other six are handed to the card
                // content.
                val mainFocusRequester = remember { FocusRequester() }
                val editFocusRequester = remember { FocusRequester() }
                val deleteFocusRequester = remember { FocusRequester() }
                val moveFocusRequester = remember { FocusRequester() }
                val shareFocusRequester = remember { FocusRequester() }
                val renameFocusRequester = remember { FocusRequester() }
                val openFocusRequester = remember { FocusRequester() }

                // Focused: theme color at 15% alpha with a solid theme-color border; unfocused:
                // white at 3% with a white border at 8%, so only the focused row stands out.
                val bgColor = if (isFocused) themeColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.03f)
                val borderColor = if (isFocused) themeColor else Color.White.copy(alpha = 0.08f)

                Surface(
                    onClick = { onFolderClick(folderWithItems) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(mainFocusRequester)
                        .onKeyEvent(
                            remember(lazyItemScope, onFolderClick, folderWithItems) {
                                FolderKeyHandler(
                                    lazyItemScope = lazyItemScope,
                                    onFolderClick = onFolderClick,
                                    folderWithItems = folderWithItems,
                                    editFocusRequester = editFocusRequester
                                )
                            }
                        ),
                    shape = RoundedCornerShape(10.dp),
                    color = bgColor,
                    border = BorderStroke(1.dp, borderColor),
                    interactionSource = interactionSource
                ) {
                    // Each action callback travels with its own requester, along with the row
                    // index and mainFocusRequester for the card itself.
                    PremiumFolderCardContent(
                        folderWithItems = folderWithItems,
                        onFolderEdit = onFolderEdit,
                        index = index,
                        editFocusRequester = editFocusRequester,
                        onFolderDelete = onFolderDelete,
                        deleteFocusRequester = deleteFocusRequester,
                        onFolderMove = onFolderMove,
                        moveFocusRequester = moveFocusRequester,
                        onFolderShare = onFolderShare,
                        shareFocusRequester = shareFocusRequester,
                        onFolderRename = onFolderRename,
                        renameFocusRequester = renameFocusRequester,
                        onFolderOpen = onFolderOpen,
                        openFocusRequester = openFocusRequester,
                        mainFocusRequester = mainFocusRequester
                    )
                }
            }
}
