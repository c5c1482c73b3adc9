/*
 * Returns a composable that shows the profile name label text when showLabel is true and emits
 * nothing otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal fun ProfileEditDialogLabel(
    showLabel: Boolean
): @Composable () -> Unit = {
    if (showLabel) {
        Text(
            text = AppStrings.composeString(R.string.profile_name_label)
        )
    }
}
