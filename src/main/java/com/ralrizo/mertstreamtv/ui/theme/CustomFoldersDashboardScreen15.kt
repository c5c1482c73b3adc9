/*
 * Shows one line of small gray text: a localized string looked up by resource id and filled with
 * the item's name and the folder name, passed in that order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

internal class CustomFoldersDashboardScreen15(
    private val item: RecentItem,
    private val folderName: String
) {
    @Composable
    operator fun invoke() {
        val value = AppStrings.composeStringWithArgs(R.string.item_added_to_folder, arrayOf<Any>(item.name, folderName))

        val color = Color.Gray
        // The 13 sp size is fixed, so this line ignores any font size set by surrounding styles.
        val xs = 13.sp
        Text(
            text = value,
            color = color,
            fontSize = xs
        )
    }
}
