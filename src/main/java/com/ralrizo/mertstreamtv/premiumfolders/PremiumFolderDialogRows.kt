/*
 * The rows that unnamed.PremiumFolderDialogLambda emits: a category of the add-channels dialog
 * (kind 1) and an item of the folder detail (kind 3). Both arrive with the list, the row's index and
 * its entry, over untyped states.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController

// A category of the add-channels dialog; a click activates and pins it. The activated one is drawn
// brighter.
@Composable
fun LazyItemScope.AddChannelsItemContent(
    categories: List<*>,
    second: List<*>,
    third: List<*>,
    categoryListController: CategoryListController,
    activatedCategoryId: MutableState<Any?>,
    pinnedCategoryId: MutableState<Any?>,
    pendingLoadCategoryId: MutableState<Any?>,
    suppressNextFocusEnter: MutableState<Any?>,
    index: Int,
    item: Any?,
) {
    val category = item as Category
    val activated = activatedCategoryId.value == category.categoryId
    Card(
        onClick = {
            activatedCategoryId.value = category.categoryId
            pinnedCategoryId.value = category.categoryId
        },
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.colors(containerColor = if (activated) Color(0xFF2A2A2A) else Color(0xFF171717)),
    ) {
        Text(category.categoryName, modifier = Modifier.padding(12.dp), color = Color.White)
    }
}

// An item of the folder detail with its name and category; a click selects it by its entry.
@Composable
fun LazyItemScope.FolderDetailItemContent(
    items: List<*>,
    channelFilteredIndices: List<*>,
    folderItems: MutableState<Any?>,
    getPremiumFolderItemName: (Any?) -> Any?,
    selectedFolderItemKey: MutableState<Any?>,
    getCategoryName: (Any?) -> Any?,
    folderForAddChannels: PremiumFolderWithItems,
    selectedAddTabIndex: MutableState<Any?>,
    channelAddSearchQuery: MutableState<Any?>,
    index: Int,
    item: Any?,
) {
    val selected = selectedFolderItemKey.value == item
    Card(
        onClick = { selectedFolderItemKey.value = item },
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.colors(containerColor = if (selected) Color(0xFF2A2A2A) else Color(0xFF171717)),
    ) {
        Text("${getPremiumFolderItemName(item)}", modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp), color = Color.White)
        Text("${getCategoryName(item)}", modifier = Modifier.padding(start = 12.dp, bottom = 12.dp, end = 12.dp), color = OXYGEN_TEXT_MUTED)
    }
}
