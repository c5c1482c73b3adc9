/*
 * Shows a bold white 16sp header whose text is the select_folder_header string resource formatted
 * with the number of folders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.CustomFolder
import com.ralrizo.mertstreamtv.R

@Composable
fun FolderCountLabel(folders: ArrayList<CustomFolder>) {
    // folders.size is read on each composition, so an empty list formats the header with 0.
    Text(
        text = AppStrings.composeStringWithArgs(R.string.select_folder_header, arrayOf(folders.size)),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
