/*
 * Renders one profile tile for a lazy list: the profile at the given index appears as an avatar
 * with its name below, and the tile grows and brightens while focused. One interaction source
 * feeds both the clickable and the focus flag that drives the scale, text color and weight. Only
 * the tile whose id equals selectedId binds the shared focus requester, so requesting focus lands
 * on that tile.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

/**
 * Bireysel profil öğesi: avatar ve altında isim, ortalanmış.
 * Uzun isimlerle öğe aşmasın diye isim genişliği sınırlı.
 */
class ProfileSelectItemContent(
    private val profiles: List<ProfileManager.Profile>,
    private val selectedId: String,
    private val focusRequester: FocusRequester,
    private val onProfileClick: (ProfileManager.Profile) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // profiles[index] throws if index is outside the list, so callers must pass indexes taken
        // from profiles.
        val profile = profiles[index]
        // Remembered per slot so the focus state survives recomposition; clickable emits the focus
        // events that collectIsFocusedAsState reads.
        val interaction = remember { MutableInteractionSource() }
        val isFocused by interaction.collectIsFocusedAsState()
        // Animates between 1 and 1.12 on focus changes; a 120 dp avatar draws at about 134 dp when
        // focused, and since scale leaves layout size alone, neighbours do not shift.
        val scale by animateFloatAsState(
            targetValue = if (isFocused) 1.12f else 1f,
            label = "profileScale"
        )
        // If no profile id matches selectedId, the requester is attached to no tile.
        val isActive = profile.id == selectedId
        val shape = RoundedCornerShape(16.dp)

        // Scale comes first so the whole tile grows, clip precedes clickable so the hit area
        // follows the rounded corners, and padding comes last so the 10 dp margin is still
        // clickable.
        Column(
            modifier = Modifier
                .scale(scale)
                // Seçili profil odak isteyicisini alır
                .then(if (isActive) Modifier.focusRequester(focusRequester) else Modifier)
                .clip(shape)
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = { onProfileClick(profile) }
                )
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            com.ralrizo.mertstreamtv.ui.theme.ProfileAvatar(
                p = profile,
                size = 120,
                selected = isFocused,
            )
            Spacer(Modifier.height(12.dp))
            // Full white and medium weight on focus, 65% white and light otherwise; one line,
            // ending in an ellipsis.
            Text(
                text = displayName(profile),
                modifier = Modifier.width(130.dp),
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.65f),
                fontSize = 17.sp,
                fontWeight = if (isFocused) FontWeight.Medium else FontWeight.Light,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Extra label only for kids profiles, so those tiles are taller than the others.
            if (profile.isKids) {
                Text(
                    AppStrings.get(R.string.profile_badge_kids),
                    color = Color(0xFFFF4081),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
