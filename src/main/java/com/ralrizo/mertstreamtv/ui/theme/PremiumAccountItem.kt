/*
 * Draws the premium folder entry as a focusable, clickable row with an icon and a title, plus a
 * check mark when premium-only mode is on. Clicks and D-pad center or Enter presses (through
 * PremiumKeyHandler) take the same branch: isFocused false shows the dialog, otherwise
 * premium-only mode is switched on. One interaction source feeds both clickable and focusable, so
 * its focus state drives the border styling.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode

@Composable
fun LazyItemScope.PremiumAccountItem(
    context: Context,
    isFocused: State<Boolean>,
    isDialogShowing: MutableState<Boolean>
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Read straight from PremiumOnlyMode on each composition. It sets the border width, the border
    // colour and whether the trailing check icon appears.
    val isPremiumActive = PremiumOnlyMode.isPremiumOnlyModeEnabled(context)
    
    // clip rounds the background, which is drawn with RectangleShape. The key handler is
    // remembered with isFocused and context as keys, and it sits ahead of focusable so it receives
    // keys while this row has focus. indication is null, so the border is the only focus cue.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.05f), RectangleShape)
            .border(
                width = if (isPremiumActive) 1.5.dp else 0.5.dp,
                color = when {
                    // Focus outranks the active state. Focused gives the full theme colour;
                    // unfocused but active gives half alpha; neither gives faint white. Width is
                    // 1.5dp whenever premium is active, focused or not, and 0.5dp otherwise.
                    focused -> getThemeColor()
                    isPremiumActive -> getThemeColor().copy(alpha = 0.5f)
                    else -> Color.White.copy(alpha = 0.05f)
                },
                shape = RoundedCornerShape(16.dp)
            )
            .onKeyEvent(remember(isFocused, context) { PremiumKeyHandler(context, isFocused, isDialogShowing) })
            .clickable(interactionSource = interactionSource, indication = null) {
                // Mirrors PremiumKeyHandler, so a touch click and a remote press behave alike.
                if (!isFocused.value) {
                    isDialogShowing.value = true
                } else {
                    PremiumOnlyMode.setPremiumOnlyMode(context, true)
                }
            }
            .focusable(interactionSource = interactionSource)
            .padding(14.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Uses a fixed tint, independent of the theme colour used by the border and the check
        // icon.
        Icon(
            imageVector = Icons.Default.WorkspacePremium,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFFFFC107)
        )
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives the title all spare width, which pushes the check icon to the row's
        // end.
        Text(
            text = AppStrings.composeString(R.string.premium_folder_title),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        if (isPremiumActive) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = getThemeColor()
            )
        }
    }
}
