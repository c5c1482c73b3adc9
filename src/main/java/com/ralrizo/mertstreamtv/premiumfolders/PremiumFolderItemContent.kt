/*
 * Draws one row of a premium-folder list for a TV remote: a folder icon, the folder name, a type
 * label, the item count and six icon buttons. The first four buttons (arrow up, arrow down, align
 * top, align bottom) pass the row's index to their action, and the edit and delete buttons pass
 * the whole PremiumFolderWithItems. Each button keeps its own remembered MutableInteractionSource
 * and reads its focus state to tint itself. Each button also handles d-pad keys, so Left and Right
 * step through focusRequester1 to focusRequester6 in order. Left from the first button goes to
 * focusRequester7, which is never attached to a node here, so all seven requesters come from the
 * caller.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.VerticalAlignBottom
import androidx.compose.material.icons.filled.VerticalAlignTop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import com.ralrizo.mertstreamtv.ui.theme.themeColor

// =====================================================================
// YARDIMCI CLASS: Liste Öğesi İçeriğini Çizen Composable
// =====================================================================
class PremiumFolderItemContent {
    lateinit var folderWithItems: PremiumFolderWithItems private set
    lateinit var onAction1Click: (Int) -> Unit private set
    var index: Int = 0
        private set
    lateinit var focusRequester1: FocusRequester private set
    lateinit var onAction2Click: (Int) -> Unit private set
    lateinit var focusRequester2: FocusRequester private set
    lateinit var onAction3Click: (Int) -> Unit private set
    lateinit var focusRequester3: FocusRequester private set
    lateinit var onAction4Click: (Int) -> Unit private set
    lateinit var focusRequester4: FocusRequester private set
    lateinit var onAction5Click: (PremiumFolderWithItems) -> Unit private set
    lateinit var focusRequester5: FocusRequester private set
    lateinit var onAction6Click: (PremiumFolderWithItems) -> Unit private set
    lateinit var focusRequester6: FocusRequester private set
    lateinit var focusRequester7: FocusRequester private set

    // The list form's holders: the folders and the card's callbacks, handed to each row it draws.
    private lateinit var items: List<PremiumFolderWithItems>
    private lateinit var onFolderClick: (PremiumFolderWithItems) -> Unit
    private lateinit var onFolderEdit: (Int) -> Unit
    private lateinit var onFolderDelete: (Int) -> Unit
    private lateinit var onFolderMove: (Int) -> Unit
    private lateinit var onFolderShare: (Int) -> Unit
    private lateinit var onFolderRename: (PremiumFolderWithItems) -> Unit
    private lateinit var onFolderOpen: (PremiumFolderWithItems) -> Unit

    /** The row form: one folder's row of buttons; invoke() draws it. */
    constructor(
        folderWithItems: PremiumFolderWithItems,
        onAction1Click: (Int) -> Unit,
        index: Int,
        focusRequester1: FocusRequester,
        onAction2Click: (Int) -> Unit,
        focusRequester2: FocusRequester,
        onAction3Click: (Int) -> Unit,
        focusRequester3: FocusRequester,
        onAction4Click: (Int) -> Unit,
        focusRequester4: FocusRequester,
        onAction5Click: (PremiumFolderWithItems) -> Unit,
        focusRequester5: FocusRequester,
        onAction6Click: (PremiumFolderWithItems) -> Unit,
        focusRequester6: FocusRequester,
        focusRequester7: FocusRequester
    ) {
        this.folderWithItems = folderWithItems
        this.onAction1Click = onAction1Click
        this.index = index
        this.focusRequester1 = focusRequester1
        this.onAction2Click = onAction2Click
        this.focusRequester2 = focusRequester2
        this.onAction3Click = onAction3Click
        this.focusRequester3 = focusRequester3
        this.onAction4Click = onAction4Click
        this.focusRequester4 = focusRequester4
        this.onAction5Click = onAction5Click
        this.focusRequester5 = focusRequester5
        this.onAction6Click = onAction6Click
        this.focusRequester6 = focusRequester6
        this.focusRequester7 = focusRequester7
    }

    /**
     * The list form: invoke(lazyItemScope, index) draws the folder at index as a card holding the
     * row form. Each callback receives the whole PremiumFolderWithItems of the row that fired it,
     * or its index; the six row callbacks fill the row's six buttons in order (the first four get
     * the index, the last two the folder).
     */
    internal constructor(
        items: List<PremiumFolderWithItems>,
        onFolderClick: (PremiumFolderWithItems) -> Unit,
        onFolderEdit: (Int) -> Unit,
        onFolderDelete: (Int) -> Unit,
        onFolderMove: (Int) -> Unit,
        onFolderShare: (Int) -> Unit,
        onFolderRename: (PremiumFolderWithItems) -> Unit,
        onFolderOpen: (PremiumFolderWithItems) -> Unit,
    ) {
        this.items = items
        this.onFolderClick = onFolderClick
        this.onFolderEdit = onFolderEdit
        this.onFolderDelete = onFolderDelete
        this.onFolderMove = onFolderMove
        this.onFolderShare = onFolderShare
        this.onFolderRename = onFolderRename
        this.onFolderOpen = onFolderOpen
    }

    /**
     * Composes the row and must be called from a composable scope; because it is an operator
     * invoke, an instance is called like a function, e.g. PremiumFolderItemContent(...)().
     */
    @Composable
    operator fun invoke() {
            // The two padding calls add up to 6 dp on every side plus 8 dp more at the start, so
            // the icon sits 14 dp from the row's left edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 6.dp)
                    .padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // İkon
                Icon(
                    imageVector = Icons.Filled.FolderSpecial,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = getThemeColor()
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Klasör Bilgisi
                Column(modifier = Modifier.weight(1f)) {
                    // The weight(1f) column takes all the width left after the fixed-size icon,
                    // the count and the buttons, so a long name wraps inside it rather than
                    // pushing the buttons off the row.
                    Text(
                        text = folderWithItems.folder.folderName,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The label is chosen from folder.type: "movie" gives the movie string,
                    // "series" gives the TV show string, and any other value falls to the generic
                    // folder string; it is drawn at 80% alpha of the theme color.
                    Text(
                        text = AppStrings.composeString(
                            when (folderWithItems.folder.type) {
                                "movie" -> R.string.premium_folder_type_movie
                                "series" -> R.string.premium_folder_type_tv_show
                                else -> R.string.premium_folder_type_folder
                            }
                        ),
                        color = getThemeColor().copy(alpha = 0.8f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // İtem sayısı
                Text(
                    text = folderWithItems.items.size.toString(),
                    color = Color.Gray,
                    fontSize = 12.sp
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Remembered across recompositions of this row, so focus keeps being reported by
                // the same source; the by-delegate below recomposes the button each time focus
                // enters or leaves it.
                val Button1InteractionSource = remember { MutableInteractionSource() }
                val isButton1Focused by Button1InteractionSource.collectIsFocusedAsState()
                // Binds the action to this row's index; remember is keyed on the action and the
                // index, so if the row moves from index 3 to 2 the lambda is rebuilt and calls
                // onAction1Click(2).
                val onButton1Click: () -> Unit = remember(onAction1Click, index) {
                    { onAction1Click(index) }
                }
                // Yön tuşlarıyla odak geçişi, onay tuşuyla eylem
                val onButton1Key: (KeyEvent) -> Boolean = remember(onAction1Click, index) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            // Key-up and any other event type return false, so they are not
                            // consumed and stay visible to other handlers; only key-down moves
                            // focus or runs the action.
                            false
                        } else when (event.key) {
                            // Left from the first button leaves the button group and moves to
                            // whatever node holds focusRequester7.
                            Key.DirectionLeft -> { focusRequester7.requestFocus(); true }
                            Key.DirectionRight -> { focusRequester2.requestFocus(); true }
                            // Center and Enter run the same action as a click, and returning true
                            // marks the key-down as handled.
                            Key.DirectionCenter, Key.Enter -> { onAction1Click(index); true }
                            else -> false
                        }
                    }
                }

                // clip comes before background, so the focus tint is drawn with 6 dp rounded
                // corners; the interactionSource passed here is the one read above, which is how
                // this button's focus reaches isButton1Focused.
                IconButton(
                    onClick = onButton1Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton1Focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester1)
                        .onKeyEvent(onButton1Key),
                    interactionSource = Button1InteractionSource
                ) {
                    // A focused button gets the full theme color on its icon and a 20% theme tint
                    // behind it, while an unfocused one is gray on a transparent background.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null,
                        tint = if (isButton1Focused) getThemeColor() else Color.Gray
                    )
                }

                Spacer(modifier = Modifier.width(2.dp))

                val Button2InteractionSource = remember { MutableInteractionSource() }
                val isButton2Focused by Button2InteractionSource.collectIsFocusedAsState()
                val onButton2Click: () -> Unit = remember(onAction2Click, index) {
                    { onAction2Click(index) }
                }
                // Same pattern as the first button; Left and Right go to the neighbours, button
                // one and button three, and Center or Enter passes the index to onAction2Click.
                val onButton2Key: (KeyEvent) -> Boolean = remember(onAction2Click, index) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else when (event.key) {
                            Key.DirectionLeft -> { focusRequester1.requestFocus(); true }
                            Key.DirectionRight -> { focusRequester3.requestFocus(); true }
                            Key.DirectionCenter, Key.Enter -> { onAction2Click(index); true }
                            else -> false
                        }
                    }
                }

                // Attaching focusRequester2 here is what lets the Right key of the first button
                // and the Left key of the third button land on this button.
                IconButton(
                    onClick = onButton2Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton2Focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester2)
                        .onKeyEvent(onButton2Key),
                    interactionSource = Button2InteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = if (isButton2Focused) getThemeColor() else Color.Gray
                    )
                }

                Spacer(modifier = Modifier.width(2.dp))

                val Button3InteractionSource = remember { MutableInteractionSource() }
                val isButton3Focused by Button3InteractionSource.collectIsFocusedAsState()
                val onButton3Click: () -> Unit = remember(onAction3Click, index) {
                    { onAction3Click(index) }
                }
                val onButton3Key: (KeyEvent) -> Boolean = remember(onAction3Click, index) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else when (event.key) {
                            // The third button steps between the second and fourth buttons,
                            // keeping the chain 1 to 6 in order in both directions.
                            Key.DirectionLeft -> { focusRequester2.requestFocus(); true }
                            Key.DirectionRight -> { focusRequester4.requestFocus(); true }
                            Key.DirectionCenter, Key.Enter -> { onAction3Click(index); true }
                            else -> false
                        }
                    }
                }

                IconButton(
                    onClick = onButton3Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton3Focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester3)
                        .onKeyEvent(onButton3Key),
                    interactionSource = Button3InteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Filled.VerticalAlignTop,
                        contentDescription = null,
                        tint = if (isButton3Focused) getThemeColor() else Color.Gray
                    )
                }

                Spacer(modifier = Modifier.width(2.dp))

                val Button4InteractionSource = remember { MutableInteractionSource() }
                val isButton4Focused by Button4InteractionSource.collectIsFocusedAsState()
                val onButton4Click: () -> Unit = remember(onAction4Click, index) {
                    { onAction4Click(index) }
                }
                val onButton4Key: (KeyEvent) -> Boolean = remember(onAction4Click, index) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else when (event.key) {
                            Key.DirectionLeft -> { focusRequester3.requestFocus(); true }
                            // Right from the fourth button crosses the wider spacer to the edit
                            // button, which is still the next requester in the chain.
                            Key.DirectionRight -> { focusRequester5.requestFocus(); true }
                            Key.DirectionCenter, Key.Enter -> { onAction4Click(index); true }
                            else -> false
                        }
                    }
                }

                IconButton(
                    onClick = onButton4Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton4Focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester4)
                        .onKeyEvent(onButton4Key),
                    interactionSource = Button4InteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Filled.VerticalAlignBottom,
                        contentDescription = null,
                        tint = if (isButton4Focused) getThemeColor() else Color.Gray
                    )
                }

                // The 4 dp gap, double the others, sets the four index-based buttons apart from
                // the edit and delete pair.
                Spacer(modifier = Modifier.width(4.dp))

                val Button5InteractionSource = remember { MutableInteractionSource() }
                val isButton5Focused by Button5InteractionSource.collectIsFocusedAsState()
                // Edit and delete hand over the whole PremiumFolderWithItems instead of an index,
                // so their remember keys use folderWithItems, and a new folder object rebuilds
                // these lambdas.
                val onButton5Click: () -> Unit = remember(onAction5Click, folderWithItems) {
                    { onAction5Click(folderWithItems) }
                }
                val onButton5Key: (KeyEvent) -> Boolean = remember(onAction5Click, folderWithItems) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else when (event.key) {
                            Key.DirectionLeft -> { focusRequester4.requestFocus(); true }
                            Key.DirectionRight -> { focusRequester6.requestFocus(); true }
                            Key.DirectionCenter, Key.Enter -> { onAction5Click(folderWithItems); true }
                            else -> false
                        }
                    }
                }

                IconButton(
                    onClick = onButton5Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton5Focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester5)
                        .onKeyEvent(onButton5Key),
                    interactionSource = Button5InteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        tint = if (isButton5Focused) getThemeColor() else Color.Gray
                    )
                }

                Spacer(modifier = Modifier.width(2.dp))

                val Button6InteractionSource = remember { MutableInteractionSource() }
                val isButton6Focused by Button6InteractionSource.collectIsFocusedAsState()
                val onButton6Click: () -> Unit = remember(onAction6Click, folderWithItems) {
                    { onAction6Click(folderWithItems) }
                }
                val onButton6Key: (KeyEvent) -> Boolean = remember(onAction6Click, folderWithItems) {
                    { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else when (event.key) {
                            // There is no Right case, so a Right press on the delete button
                            // returns false and is left unconsumed; this handler never moves focus
                            // past the last button.
                            Key.DirectionLeft -> { focusRequester5.requestFocus(); true }
                            Key.DirectionCenter, Key.Enter -> { onAction6Click(folderWithItems); true }
                            else -> false
                        }
                    }
                }

                // Delete uses red instead of the theme color for both its focus background and its
                // icon tint.
                IconButton(
                    onClick = onButton6Click,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (isButton6Focused) Color.Red.copy(alpha = 0.2f) else Color.Transparent)
                        .focusRequester(focusRequester6)
                        .onKeyEvent(onButton6Key),
                    interactionSource = Button6InteractionSource
                ) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                        tint = if (isButton6Focused) Color.Red else Color.Gray
                    )
                }
            }
    }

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
                    PremiumFolderItemContent(
                        folderWithItems = folderWithItems,
                        onAction1Click = onFolderEdit,
                        index = index,
                        focusRequester1 = editFocusRequester,
                        onAction2Click = onFolderDelete,
                        focusRequester2 = deleteFocusRequester,
                        onAction3Click = onFolderMove,
                        focusRequester3 = moveFocusRequester,
                        onAction4Click = onFolderShare,
                        focusRequester4 = shareFocusRequester,
                        onAction5Click = onFolderRename,
                        focusRequester5 = renameFocusRequester,
                        onAction6Click = onFolderOpen,
                        focusRequester6 = openFocusRequester,
                        focusRequester7 = mainFocusRequester
                    )()
                }
            }
}

/**
 * Key handler of a folder card: Right moves into the card's first button, the one that holds
 * editFocusRequester. Other keys pass on, so OK reaches the card's own click.
 */
internal class FolderKeyHandler(
    private val lazyItemScope: LazyItemScope,
    private val onFolderClick: (PremiumFolderWithItems) -> Unit,
    private val folderWithItems: PremiumFolderWithItems,
    private val editFocusRequester: FocusRequester,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown || event.key != Key.DirectionRight) return false
        runCatching { editFocusRequester.requestFocus() }
        return true
    }
}
