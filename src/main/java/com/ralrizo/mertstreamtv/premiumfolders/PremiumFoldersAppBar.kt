/*
 * Lays out the top bar with the localized folder title in white on the deep gray container and the
 * back button as the navigation icon.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.deepGrayColor

@Composable
internal fun PremiumFoldersAppBar(onBack: () -> Unit, updateLastFocusedFolderId: MutableState<Long?>) {
            // The last-focused-folder state is passed to BackNavigationButton as
            // updateShowCreateDialog. An Enter or center press on the back button therefore first
            // clears a stored folder id, and only a press with no stored id calls onBack.
            TopAppBar(
                title = {
                    androidx.compose.material3.Text(
                        text = AppStrings.str(R.string.folder_title),
                        color = Color.White
                    )
                },
                navigationIcon = {
                    BackNavigationButton(onBack = onBack, updateShowCreateDialog = updateLastFocusedFolderId)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = deepGrayColor)
            )
}
