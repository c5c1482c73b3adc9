/*
 * Draws one row of the account list as a clickable, focusable Surface. Whether the row is selected
 * comes from comparing its account with selectedAccount, and whether it is focused comes from its
 * interaction source. These two flags set the background, text and border colors. A click runs
 * selectAccount, and key presses go to AccountKeyEventHandler, and both use the same shared
 * account, query and focus states. The requester at this row's index joins the row to
 * focusRequesters so that other code can move focus onto it.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

@Composable
internal fun LazyItemScope.AccountItem(
    index: Int,
    channelIds: List<Account>,
    focusTargets: List<Any?>,
    focusRequesters: List<FocusRequester>,
    categoryListController: CategoryListController,
    selectedAccount: MutableState<Account?>,
    query: MutableState<String>,
    channelFocus: MutableState<FocusRequester>,
    categoryFocus: MutableState<List<FocusRequester>>
) {
    // The index must be valid for both channelIds and focusRequesters, so the two lists must stay
    // the same length.
    val account = channelIds[index]
    // The check uses Account equality, so if two rows hold equal accounts, both show as selected.
    val isSelected = account == selectedAccount.value
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Keying the effect on isFocused restarts it on every gain or loss of focus and cancels any
    // run still in progress.
    LaunchedEffect(isFocused) {
        requestFocusOnLaunch(focusTargets, index, isFocused)
    }
    // Selection is checked before focus, so a row that is both selected and focused keeps its
    // theme tint and never shows the white focus highlight.
    val containerColor = when {
        isSelected -> getThemeColor().copy(alpha = 0.2f)
        isFocused -> Color.White.copy(alpha = 0.1f)
        else -> Color.Transparent
    }
    val contentColor = if (isSelected) getThemeColor() else Color.White
    val shape = RoundedCornerShape(8.dp)
    // A row that is neither selected nor focused still gets a faint white border, so every row has
    // an outline.
    val borderColor = when {
        isSelected -> getThemeColor()
        isFocused -> Color.White.copy(alpha = 0.3f)
        else -> Color.White.copy(alpha = 0.1f)
    }
    val border = BorderStroke(1.dp, borderColor)
    val focusRequester = focusRequesters[index]
    Surface(
        onClick = {
            selectAccount(
                account,
                categoryListController,
                selectedAccount,
                query,
                channelFocus,
                categoryFocus
            )
        },
        modifier = Modifier
            .height(36.dp)
            .focusRequester(focusRequester)
            .onKeyEvent(
                AccountKeyEventHandler(
                    index,
                    focusRequesters,
                    account,
                    categoryListController,
                    selectedAccount,
                    query,
                    channelFocus,
                    categoryFocus
                )
            ),
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        border = border,
        interactionSource = interactionSource
    ) {
        AccountNameLabel(account)
    }
}
