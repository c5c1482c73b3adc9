/*
 * Renders one row of a lazy list of multi-screen channel sources, called per item with the list
 * scope and the item index. Each row looks up its source by index, works out selected and focused
 * flags, and picks its icon, label, colors and border from them. Focus changes launch an effect
 * that receives the list states. Key input goes to a MultiChannelKeyHandler that shares the
 * category and channel controllers and the pending-focus state, and a click hands the source and
 * the shared selected-source state to selectSourceAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings

import com.ralrizo.mertstreamtv.R
import unnamed.keyInputModifier

class MultiChannelItemRenderer(
    val sources: List<MultiScreenChannelSource>,
    val listStates: List<LazyListState>,
    val focusRequesters: List<FocusRequester>,
    val categoryController: CategoryListController,
    val channelController: ChannelListController,
    val selectedSource: MutableState<MultiScreenChannelSource?>,
    val pendingFocus: MutableState<Int?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // sources and focusRequesters are both read at the same index, so focusRequesters needs at
        // least as many entries as sources.
        val source = sources[index]
        // Selection is decided by equality with the shared state, so a null selection marks no
        // row.
        val isSelected = source == selectedSource.value

        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        
        // Keyed on isFocused, so this effect restarts on every focus gain and loss and cancels any
        // run still in progress.
        LaunchedEffect(isFocused) {
            focusSyncEffect(listStates, index, isFocused)
        }
        
        // Account rows show no icon, and their label falls back to the user field when the name is
        // null.
        val (icon, label) = when (source) {
            is MultiScreenChannelSource.FromAccount -> Pair(null as ImageVector?, source.account.name ?: source.account.user)
            is MultiScreenChannelSource.Favorites -> Pair(Icons.Filled.Star as ImageVector?, AppStrings.getString(R.string.category_favorites))
            is MultiScreenChannelSource.Folder -> Pair(Icons.Filled.Folder as ImageVector?, source.folder.folderName)
        }
        
        // Selection outranks focus, so a row that is both selected and focused keeps the theme
        // tint at 20% alpha.
        val bg = when {
            isSelected -> getThemeColor().copy(alpha = 0.2f)
            isFocused -> Color.White.copy(alpha = 0.1f)
            else -> Color.Transparent
        }

        val contentColor = if (isSelected) getThemeColor() else Color.White

        val shape = RoundedCornerShape(8.dp)
        val border = BorderStroke(
            width = 1.dp, 
            color = when {
                isSelected -> getThemeColor()
                isFocused -> Color.White.copy(alpha = 0.3f)
                else -> Color.White.copy(alpha = 0.1f)
            }
        )


        val focusModifier = Modifier
            .size(36.dp)
            .focusRequester(focusRequesters[index])
            .keyInputModifier(
                remember(index, focusRequesters, source, categoryController, channelController) {
                    MultiChannelKeyHandler(index, focusRequesters, source, categoryController, channelController, pendingFocus)
                }
            )

        Surface(
            onClick = remember(source) { selectSourceAction(source, selectedSource) },
            modifier = focusModifier,
            shape = shape,
            color = bg,
            contentColor = contentColor,
            border = border,
            interactionSource = interactionSource
        ) {
            sourceItemContent(icon, isSelected, label)
        }
    }
}
