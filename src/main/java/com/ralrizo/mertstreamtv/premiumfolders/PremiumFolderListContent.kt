/*
 * Renders the premium folder screen for TV as one lazily built vertical list: a header row with a
 * create button, then one card per folder. Each card reads the folder's isExpanded flag to choose
 * between a short preview of its items and the full FolderExpandedPanel. Clicking a card only
 * calls onOpen, so whatever flips isExpanded lives with the caller. List-level callbacks that need
 * to know the folder are curried: the list calls onToggleChannel(folder) and onSelectAll(folder)
 * to get that card's own lambdas.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream

/**
 * onToggleChannel and onSelectAll are factories, not handlers: they are called with a folder while
 * each row composes, and the functions they return are passed down. They run again whenever a row
 * recomposes, so they should be cheap to call.
 */
@Composable
private fun PremiumFolderListContent(
    folders: List<PremiumFolderWithItems>,
    onAddClick: () -> Unit,
    onOpenFolder: (PremiumFolderWithItems) -> Unit,
    onRenameFolder: (PremiumFolderWithItems) -> Unit,
    onDeleteFolder: (PremiumFolderWithItems) -> Unit,
    onRemoveItem: (PremiumFolderItemEntity) -> Unit,
    onItemClick: (PremiumFolderItemEntity) -> Unit,
    onToggleChannel: (PremiumFolderWithItems) -> (Account, LiveStream, Boolean) -> Unit,
    onSelectAll: (PremiumFolderWithItems) -> (Account, List<LiveStream>) -> Unit
) {
    // The bottom content padding lets the last card scroll fully into view instead of stopping
    // against the screen edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(start = 24.dp, end = 24.dp, top = 12.dp),
        contentPadding = PaddingValues(bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header is an ordinary list item, so it scrolls away with the folders rather than
        // staying pinned.
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "PREMIUM KLASÖRLERİ",
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Black, letterSpacing = 2.sp),
                    color = OXYGEN_NEON_LIME
                )
                Button(
                    onClick = onAddClick,
                    colors = ButtonDefaults.colors(containerColor = Color(0xFF1D1D1D)),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(12.dp))
                ) {
                    Text("Klasör Oluştur")
                }
            }
        }

        // Keying rows by folder id keeps each row's remembered state, such as the chip row's
        // scroll position, attached to the same folder when folders are added, removed or
        // reordered. LazyColumn rejects duplicate keys, so ids must be unique within the list.
        itemsIndexed(folders, key = { _, folder -> folder.folder.id }) { _, folder ->
            FolderCard(
                folderWithItems = folder,
                onOpen = { onOpenFolder(folder) },
                onRename = { onRenameFolder(folder) },
                onDelete = { onDeleteFolder(folder) },
                onRemoveItem = onRemoveItem,
                onItemClick = onItemClick,
                onToggleChannel = onToggleChannel(folder),
                onSelectAll = onSelectAll(folder)
            )
        }
    }
}

/**
 * Draws one folder. The header row is always shown, and the body switches on isExpanded, so only
 * one of the two branches below is composed at a time.
 */
@Composable
private fun FolderCard(
    folderWithItems: PremiumFolderWithItems,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onRemoveItem: (PremiumFolderItemEntity) -> Unit,
    onItemClick: (PremiumFolderItemEntity) -> Unit,
    onToggleChannel: (Account, LiveStream, Boolean) -> Unit,
    onSelectAll: (Account, List<LiveStream>) -> Unit
) {
    // The whole card is the focus and click target on TV, and every click goes to onOpen.
    Card(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth().padding(18.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The weighted column takes the leftover width, so a long name is cut to one
                    // ellipsized line instead of pushing the expand icon off the card.
                    Text(folderWithItems.folder.folderName, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Black), color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // The count covers every item in the folder, not just the chips shown in the
                    // preview.
                    Text("${folderWithItems.items.size} İçerik", style = MaterialTheme.typography.labelSmall, color = OXYGEN_TEXT_MUTED)
                }
                // The icon only mirrors isExpanded. Its content description is null, so
                // accessibility services treat it as decorative.
                Icon(
                    imageVector = if (folderWithItems.isExpanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                    contentDescription = null,
                    tint = Color.White.copy(alpha = 0.6f)
                )
            }

            // Collapsed preview: a chip row that scrolls sideways, so chips with long category
            // names can go past the card width.
            if (!folderWithItems.isExpanded) {
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // At most six chips are drawn, each labelled with the item's customName. For
                    // example, a folder with 9 items shows 6 chips and then a "+3" chip.
                    folderWithItems.items.take(6).forEach { item ->
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            colors = SurfaceDefaults.colors(containerColor = Color(0xFF171717), contentColor = Color.White),
                            modifier = Modifier.height(38.dp)
                        ) {
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
                            ) {
                                Text(
                                    text = item.customName,
                                    style = MaterialTheme.typography.labelMedium,
                                    color = Color.White.copy(alpha = 0.95f),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                    // The overflow chip appears only above six items, so a folder with exactly 6
                    // items shows six chips and nothing after them.
                    if (folderWithItems.items.size > 6) {
                        Surface(shape = RoundedCornerShape(8.dp), colors = SurfaceDefaults.colors(containerColor = Color(0xFF222222), contentColor = Color.White), modifier = Modifier.height(38.dp)) {
                            Box(contentAlignment = Alignment.Center, modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
                                Text("+${folderWithItems.items.size - 6}", style = MaterialTheme.typography.labelMedium, color = Color.White)
                            }
                        }
                    }
                }
            }

            // The expanded panel gets every callback unchanged, including the folder-bound toggle
            // and select-all lambdas built by the list.
            if (folderWithItems.isExpanded) {
                Spacer(Modifier.height(10.dp))
                FolderExpandedPanel(
                    folderWithItems = folderWithItems,
                    onOpen = onOpen,
                    onRename = onRename,
                    onDelete = onDelete,
                    onRemoveItem = onRemoveItem,
                    onItemClick = onItemClick,
                    onToggleChannel = onToggleChannel,
                    onSelectAll = onSelectAll
                )
            }
        }
    }
}
