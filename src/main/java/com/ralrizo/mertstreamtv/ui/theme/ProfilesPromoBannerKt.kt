/*
 * Shows a dismissible promotional banner. It appears only while a stored dismissal flag is unset
 * and ProfileManager reports no more than one profile. The banner has a gradient card with an
 * icon, a pill-shaped tag, a title, a description and two actions. Both actions save the dismissal
 * flag and hide the banner at once, and only the primary action also calls onClick. promoButton
 * draws each action as a focus-aware text button.
 */
@file:JvmName("ProfilesPromoBannerKt")

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

@Composable
fun ProfilesPromoBanner(onClick: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // Mode 0 is Context.MODE_PRIVATE, and remember avoids repeating the preferences lookup on each
    // recomposition.
    val prefs = remember { context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE) }
    // Shown until dismissed, and only while there is a single profile
    val visible = remember {
        // This starting value is computed once while the banner stays in composition. Later
        // changes to the flag or to the profile count have no effect until it leaves composition
        // and is composed again.
        mutableStateOf(
            !prefs.getBoolean("profiles_promo_dismissed", false) && !ProfileManager.hasMultiple(context)
        )
    }
    // Since visible is observable state, the button handlers setting it to false cause a
    // recomposition that ends here and emits nothing.
    if (!visible.value) {
        return
    }
    // These three colors become a left-to-right horizontal gradient behind the card, with a faint
    // theme-colored border drawn over it.
    val colors = listOf(Color(0xFF16325C), Color(0xFF1B1F3A), Color(0xFF2A1640))
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.horizontalGradient(colors))
            .border(1.dp, getThemeColor().copy(alpha = 0.35f), RoundedCornerShape(18.dp))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.ManageAccounts,
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            tint = getThemeColor()
        )
        Spacer(Modifier.size(16.dp))
        // Weight 1 lets the text column fill the space between the icon and the buttons.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The clip comes before the background so the theme fill is pill-shaped, and the
                // padding comes after so the text sits inside the fill.
                Text(
                    text = AppStrings.composeString(R.string.profiles_promo_badge),
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(getThemeColor())
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color.Black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.size(10.dp))
                Text(
                    text = AppStrings.composeString(R.string.profiles_promo_title),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // A spacer with only top padding produces a 3dp vertical gap between the title row and
            // the description.
            Spacer(Modifier.padding(top = 3.dp))
            Text(
                text = AppStrings.composeString(R.string.profiles_promo_desc),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
        Spacer(Modifier.size(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Order matters here: the flag is persisted first (apply updates preferences in memory
            // at once and writes to disk asynchronously), then the banner hides, then the caller's
            // onClick runs.
            promoButton(AppStrings.composeString(R.string.profiles_promo_open), true) {
                prefs.edit().putBoolean("profiles_promo_dismissed", true).apply()
                visible.value = false
                onClick()
            }
            // The secondary action dismisses the banner the same way but does not call onClick.
            promoButton(AppStrings.composeString(R.string.profiles_promo_dismiss), false) {
                prefs.edit().putBoolean("profiles_promo_dismissed", true).apply()
                visible.value = false
            }
        }
    }
}

/**
 * Draws a padded, rounded text that acts as a button, with its own remembered interaction source
 * so focus is tracked per button and shared with clickable.
 */
@Composable
fun promoButton(text: String, primary: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // When focused, the text turns black to sit on the theme-colored fill chosen below; otherwise
    // it is white.
    Text(
        text = text,
        color = if (focused) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                when {
                    // Focus is checked first, so a focused button always shows the theme color
                    // whatever primary is; unfocused, primary uses 18% white and the other uses
                    // 7%.
                    focused -> getThemeColor()
                    primary -> Color.White.copy(0.18f)
                    else -> Color.White.copy(0.07f)
                }
            )
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 9.dp)
    )
}
