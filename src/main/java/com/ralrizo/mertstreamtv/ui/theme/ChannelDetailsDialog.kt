/*
 * Details of one live channel picked in the classic guide's actions dialog: its name, id and
 * category, with a close button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

@Composable
fun ChannelDetailsDialog(item: RecentItem, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = decodeBase64Text(item.name)) },
        text = {
            Column {
                Text(text = "ID: ${item.id}", color = Color.LightGray)
                item.categoryId?.takeIf { it.isNotEmpty() }?.let { Text(text = it, color = Color.LightGray) }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(text = AppStrings.composeString(R.string.close)) }
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = DeepGray
    )
}
