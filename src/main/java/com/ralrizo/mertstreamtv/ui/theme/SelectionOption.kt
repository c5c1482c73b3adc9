/*
 * The pieces a single-choice settings list (SelectionListContent) draws besides its cards: one
 * option of the list, the notice that the section is managed by the main profile, and that
 * profile's name.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.profiles.ProfileManager

/** One choice of the list: its title and summary texts and the key stored when it is picked. */
data class SelectionOption(val titleRes: Int, val summaryRes: Int, val key: String)

/** The name of the profile that manages the others: the default (first) profile. */
fun currentAdminRoleLabel(context: Context): String =
    ProfileManager.getProfiles(context).firstOrNull { it.id == ProfileManager.DEFAULT_ID }?.name.orEmpty()

@Composable
fun AdminInlineNotice(text: String) {
    Text(
        text,
        color = Color.White.copy(alpha = 0.7f),
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(8.dp)).padding(12.dp)
    )
}
