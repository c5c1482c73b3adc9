/*
 * Builds a fixed-width overlay card with an icon, two text lines, a chip showing the current
 * position, and a row of two equal buttons. When the row enters composition, the first button is
 * asked to take focus. Each button runs a remembered action built from the player and the shared
 * state objects, on a remote click or on a pointer tap. Each button's own interaction source feeds
 * a focus state to its label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.Button as TvButton
import androidx.tv.material3.ButtonDefaults

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ActionDispatcher2
import unnamed.ActionLambda

/**
 * positionState is read here only for the position chip and is also handed to the primary action
 * with controlsVisible; context and videoUrl go only to the secondary action.
 */
@Composable
internal fun PlayerControlsContent(
    positionState: MutableLongState,
    player: ExoPlayer,
    context: Context,
    videoUrl: String,
    controlsVisible: MutableState<Boolean>,
) {
    // Clipping before the background cuts the 95% dark fill to the 16dp corners, and the border
    // reuses that shape so both outlines match; padding comes last, so content sits 24dp inside
    // the border.
    Box(
        modifier = Modifier
            .width(420.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(darkGrayColor.copy(alpha = 0.95f))
            .border(BorderStroke(2.dp, themeColor.copy(alpha = 0.8f)), RoundedCornerShape(16.dp))
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The null description leaves this icon out of what accessibility services announce.
            Icon(
                imageVector = Icons.Filled.PlayCircle,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = themeColor,
            )
            Text(
                text = AppStrings.composeString(2131886417),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = AppStrings.composeString(2131886420),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            Box(
                modifier = Modifier
                    .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            ) {
                // positionState.longValue is read here, so each position change recomposes the
                // chip; formatTime's result fills the string resource's argument.
                Text(
                    text = AppStrings.composeStringWithArgs(
                        2131887359,
                        arrayOf<Any?>(formatTime(positionState.longValue)),
                        currentComposer,
                    ),
                    color = themeColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }

            // Adding this 8dp to the column's 16dp spacing on both sides leaves a 40dp gap between
            // the chip and the buttons.
            Spacer(modifier = Modifier.height(8.dp))

            // The row gets 420dp minus 2×24dp padding, which is 372dp; less the 12dp spacing, that
            // leaves 360dp, so weight(1f) gives each button 180dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The requester and both interaction sources are remembered; a fresh source on
                // every pass would lose the collected focus state.
                val focusRequester = remember { FocusRequester() }
                val primaryInteractionSource = remember { MutableInteractionSource() }
                val primaryFocused = primaryInteractionSource.collectIsFocusedAsState()
                val secondaryInteractionSource = remember { MutableInteractionSource() }
                val secondaryFocused = secondaryInteractionSource.collectIsFocusedAsState()

                // The first button takes focus when the overlay appears
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this runs once when the row enters composition. Effects run
                    // after composition is applied, so the focusRequester modifier on the first
                    // button is already attached.
                    requestFocusSafely(focusRequester)
                }

                // The only key is player: a new player rebuilds this action, but a change to the
                // other captured values alone does not. The 15 goes unchanged to both actions.
                val onPrimaryClick: () -> Unit = remember(player) {
                    ActionDispatcher2(player, positionState, controlsVisible, 15)
                }
                // Keyed on player, context and videoUrl, so a new URL yields a new action.
                val onSecondaryClick: () -> Unit = remember(player, context, videoUrl) {
                    ActionLambda(15, controlsVisible, player, context, videoUrl)
                }

                // onClick and the tap detector call the same lambda, so remote select and touch
                // take one path; pointerInput keyed on the action restarts the detector only when
                // that action is rebuilt.
                TvButton(
                    onClick = onPrimaryClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .focusRequester(focusRequester)
                        .pointerInput(onPrimaryClick) { handleTapGesture(onPrimaryClick) },
                    scale = ButtonDefaults.scale(focusedScale = 1.08f),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = themeColor.copy(alpha = 0.15f),
                        contentColor = Color.White,
                        focusedContainerColor = themeColor,
                        focusedContentColor = Color.Black,
                    ),
                    interactionSource = primaryInteractionSource,
                ) {
                    // The label gets this button's own focus state, like the second button's
                    // label.
                    PrimaryLabelContent(primaryFocused)
                }

                // This button has no focusRequester, so focus reaches it by moving from the first
                // button.
                TvButton(
                    onClick = onSecondaryClick,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .pointerInput(onSecondaryClick) { handleTapGesture(onSecondaryClick) },
                    scale = ButtonDefaults.scale(focusedScale = 1.08f),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.1f),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                    interactionSource = secondaryInteractionSource,
                ) {
                    // The focused container here is White, which pairs with the Black text that
                    // FocusedLabelContent shows when focused.
                    FocusedLabelContent(secondaryFocused)
                }
            }
        }
    }
}
