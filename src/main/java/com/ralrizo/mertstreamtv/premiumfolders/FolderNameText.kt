/*
 * Shows the folder name in gray 13 sp text. The name is passed as the argument to the localized
 * folder-label string.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun FolderNameText(folderName: String) {
            androidx.compose.material3.Text(
                text = AppStrings.composeStringWithArgs(R.string.folder_label, arrayOf(folderName)),
                color = Color.Gray,
                fontSize = 13.sp
            )
}
