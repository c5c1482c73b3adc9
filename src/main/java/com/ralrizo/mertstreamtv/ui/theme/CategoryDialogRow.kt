/*
 * One row of the EPG guide's category dialog: the title, marked in the theme colour when it is the
 * selected category. OK (CategoryDialogRowKeyListener) or a click runs onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.Category

@Composable
internal fun CategoryDialogRow(title: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Any?) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Text(
        text = title,
        color = when {
            focused -> Color.Black
            selected -> getThemeColor()
            else -> Color.White
        },
        fontSize = 15.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        modifier = modifier
            .fillMaxWidth()
            .background(if (focused) getThemeColor() else Color.Transparent, RoundedCornerShape(8.dp))
            .onKeyEvent(CategoryDialogRowKeyListener { onClick() })
            .clickable(interactionSource = interactionSource, indication = null) { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp)
    )
}

/** A category of the dialog's list: choosing it filters the guide to it and closes the dialog. */
@Composable
internal fun EpgGuideChannelItem(item: Any?, queryState: MutableState<String?>, visibleState: MutableState<Boolean>) {
    val category = item as Category
    CategoryDialogRow(
        title = category.categoryName,
        selected = queryState.value == category.categoryId,
        onClick = {
            queryState.value = category.categoryId
            visibleState.value = false
        }
    )
}
