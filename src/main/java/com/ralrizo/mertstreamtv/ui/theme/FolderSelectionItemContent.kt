/*
 * Draws one row of the folder picker: a folder icon, the folder's name and, for the selected
 * folder, a trailing check mark. The caller decides isSelected, and this code only switches the
 * icon, the tint and the check mark on it, so selected and unselected rows keep the same padding
 * and text style.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.CustomFolder

/**
 * Klasör listesindeki bir klasörün adını, seçili klasör ise bir onay imi (check icon) ile gösteren içerik.
 */
@Composable
internal fun FolderSelectionItemContent(isSelected: Boolean, folder: CustomFolder) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // Selected rows get the FolderSpecial icon tinted with themeColor, and other rows get the
        // plain Folder icon in gray.
        Icon(if (isSelected) Icons.Filled.FolderSpecial else Icons.Filled.Folder, null, tint = if (isSelected) themeColor else Color.Gray, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name all the width left between the icons, which keeps the check
        // mark at the row's right edge.
        Text(text = folder.name, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp, modifier = Modifier.weight(1f))
        if (isSelected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = themeColor,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
