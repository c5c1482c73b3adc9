/*
 * The open body of a folder card in PremiumFolderListContent: open, rename and delete buttons, then
 * one row per item that plays it on click and removes it with its close button. The colours of the
 * folder list stand here too.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.LiveStream

val OXYGEN_NEON_LIME = Color(0xFFC6FF00)
val OXYGEN_TEXT_MUTED = Color(0xFF9E9E9E)

// onToggleChannel and onSelectAll are the folder's channel pickers; the panel itself lists only the
// items already in the folder.
@Composable
fun FolderExpandedPanel(
    folderWithItems: PremiumFolderWithItems,
    onOpen: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onRemoveItem: (PremiumFolderItemEntity) -> Unit,
    onItemClick: (PremiumFolderItemEntity) -> Unit,
    onToggleChannel: (Account, LiveStream, Boolean) -> Unit,
    onSelectAll: (Account, List<LiveStream>) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onOpen) { Icon(Icons.Outlined.FolderOpen, contentDescription = null) }
            Button(onClick = onRename) { Icon(Icons.Outlined.Edit, contentDescription = null) }
            Button(onClick = onDelete) { Icon(Icons.Outlined.Delete, contentDescription = null) }
        }
        folderWithItems.items.forEach { item ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Card(onClick = { onItemClick(item) }, modifier = Modifier.weight(1f)) {
                    Text(item.customName, modifier = Modifier.padding(12.dp), color = Color.White, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                Button(onClick = { onRemoveItem(item) }) { Icon(Icons.Outlined.Close, contentDescription = null) }
            }
        }
    }
}
