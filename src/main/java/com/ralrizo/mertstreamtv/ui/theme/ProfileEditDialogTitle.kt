/*
 * Supplies the dialog title slot. A null profile means one is being added, so the add title is
 * shown. Otherwise the edit title is shown, both in bold white text.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

internal fun ProfileEditDialogTitle(
    profile: ProfileManager.Profile?
): @Composable () -> Unit = {
    val title = AppStrings.composeString(if (profile == null) R.string.profile_add_title else R.string.profile_edit_title)
    Text(
        text = title,
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}
