/*
 * The label of the folder selector's dismiss button.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun FolderDismissButtonContent() {
    Text(AppStrings.composeString(R.string.close))
}
