/*
 * Renders one account from a lazy list as a rounded chip. The chip takes the accent color when its
 * account equals the selected one or when it holds focus. A click stores the account as the
 * selection through SelectAccountAction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account

@Composable
fun KidsModeAccountItem(
    scope: LazyItemScope,
    index: Int,
    accounts: List<Account>,
    selectedAccount: MutableState<Account?>,
) {
    val item = accounts[index]
    // Uses Account equality, so a separate instance that compares equal also shows as selected.
    val selected = selectedAccount.value == item
    // Remembered so the same source survives recomposition and feeds both the focus state and the
    // clickable.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // With null indication no ripple is drawn, so selection and focus show only through the
    // background and text colors.
    Box(
        Modifier
            .clip(RoundedCornerShape(20))
            .background(if (selected || focused) AccentColor else Color.White.copy(0.08f))
            .clickable(
                interaction, null,
                onClick = SelectAccountAction(item, selectedAccount)
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        // Falls back to the user field when the name is null, empty or whitespace, so a name of "
        // " shows the user.
        Text(
            item.name?.takeIf { it.isNotBlank() } ?: item.user,
            color = if (selected || focused) Color.Black else Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
