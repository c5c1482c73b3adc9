/*
 * Renders one clickable row of a lazy profile list for the profile at the given index: an avatar,
 * the display name, an optional badge line and a trailing label. One interaction source tracks
 * focus, and that focus drives the row's background, its border and the trailing label's color.
 * Clicking only writes the profile into selectedState, so whoever reads that state decides what
 * happens next.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

@Composable
internal fun LazyItemScope.ProfilesManageItem(
    profiles: List<ProfileManager.Profile>,
    index: Int,
    selectedState: MutableState<ProfileManager.Profile?>,
    context: Context
) {
    // Indexing throws if index is outside profiles, so the caller must pass a position that exists
    // in the list.
    val profile: ProfileManager.Profile = profiles[index]
    // Remembered so the same source survives recomposition; it is passed to clickable below, which
    // lets collectIsFocusedAsState see that element's focus changes.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // Focused rows get the theme color at 18% alpha and a 2dp theme-colored border, while
    // unfocused rows get a 6% white fill and a 0dp transparent border; because indication is null,
    // these are the only focus feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (focused) getThemeColor().copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f)
            )
            .border(
                if (focused) 2.dp else 0.dp,
                if (focused) getThemeColor() else Color.Transparent,
                RoundedCornerShape(14.dp)
            )
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = { selectedState.value = profile }
            )
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileAvatar(profile, 48)
        Spacer(Modifier.size(16.dp))
        // Weight 1 gives the name column all width left after the avatar and trailing label, which
        // keeps the label at the far end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = displayName(profile),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
            // Badges: active profile, kids profile, number of hidden accounts
            val badges = buildList {
                // The active id is read through ProfileManager on every recomposition, so the
                // match reflects whatever that call returns at the time.
                if (profile.id == ProfileManager.getActiveId(context)) {
                    add(AppStrings.composeString(R.string.profile_badge_active))
                }
                if (profile.isKids) {
                    add(AppStrings.composeString(R.string.profile_badge_kids))
                }
                // Only a non-empty hiddenAccounts list adds a badge, and its count is passed as
                // the format argument; for example, two hidden accounts pass 2.
                if (!profile.hiddenAccounts.isEmpty()) {
                    add(AppStrings.composeStringWithArgs(R.string.profile_badge_hidden_accounts, arrayOf(profile.hiddenAccounts.size)))
                }
            }
            // Example: an active kids profile with hidden accounts gives three entries, each pair
            // joined by a middle dot with two spaces on each side; no badges gives an empty
            // string.
            val line = badges.joinToString("  \u00b7  ")
            // The second line is drawn only when at least one badge applies, so rows without
            // badges show just the name.
            if (line.isNotEmpty()) {
                Text(
                    text = line,
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 12.sp
                )
            }
        }
        // This label uses the same focus flag as the row, turning theme-colored when focused and
        // 40% white otherwise.
        Text(
            text = AppStrings.composeString(R.string.profile_manage_edit),
            color = if (focused) getThemeColor() else Color.White.copy(alpha = 0.4f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
