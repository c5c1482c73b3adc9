/*
 * Column of two full-width buttons for one episode, each 42dp tall and stacked 8dp apart. Each
 * button has its own interaction source, and its focus state recolors that button to the theme
 * color with black text when focused, and to 10%-alpha white with white text otherwise. The first
 * button takes the external focusRequester, so callers can land D-pad focus on it, and its label
 * depends on isSelected; the second can only be reached by moving focus. Both click handlers
 * receive selectedIndex and selectedState, so either button can change the selection that the rest
 * of the screen reads.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Episode
import unnamed.EpisodeWatchAction
import unnamed.UiActionLambda

class EpisodeActions(
    val focusRequester: FocusRequester,
    val context: Context,
    val episode: Episode,
    val isSelected: Boolean,
    val items: List<Episode>,
    val selectedIndex: MutableIntState,
    val selectedState: MutableState<Int>
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Separate interaction sources keep the two buttons' focus colors independent of each
            // other.
            val watchInteractionSource = remember { MutableInteractionSource() }
            val isFocusedLeft by watchInteractionSource.collectIsFocusedAsState()

            // focusRequester sits before focusable, so focus requests made through it reach the
            // focusable that follows it in the chain.
            val watchModifier = Modifier
                .fillMaxWidth(1f)
                .height(42.dp)
                .focusRequester(focusRequester)
                .focusable(interactionSource = watchInteractionSource)
            val watchColors = ButtonDefaults.buttonColors(
                containerColor = if (isFocusedLeft) getThemeColor() else Color.White.copy(alpha = 0.1f),
                contentColor = if (isFocusedLeft) Color.Black else Color.White
            )
            val watchShape = RoundedCornerShape(8.dp)

            Button(
                onClick = remember(context, episode, isSelected) {
                    EpisodeWatchAction(
                        context = context,
                        episode = episode,
                        isSelected = isSelected,
                        selectedIndex = selectedIndex,
                        selectedState = selectedState
                    )
                },
                modifier = watchModifier,
                shape = watchShape,
                colors = watchColors,
                interactionSource = watchInteractionSource
            ) {
                // Shows episode_status_playing while isSelected is true and episode_watch
                // otherwise; the isSelected key on the click handler keeps the handler in step
                // with this label.
                Text(
                    if (isSelected) {
                        stringResource(R.string.episode_status_playing)
                    } else {
                        stringResource(R.string.episode_watch)
                    },
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            val watchInteractionSource2 = remember { MutableInteractionSource() }
            val isFocusedWatch2 by watchInteractionSource2.collectIsFocusedAsState()

            // No focusRequester here, so this button gains focus only through D-pad movement or
            // default focus search.
            val watchModifier2 = Modifier
                .fillMaxWidth(1f)
                .height(42.dp)
                .focusable(interactionSource = watchInteractionSource2)
            val secondColors = ButtonDefaults.buttonColors(
                containerColor = if (isFocusedWatch2) getThemeColor() else Color.White.copy(alpha = 0.1f),
                contentColor = if (isFocusedWatch2) Color.Black else Color.White
            )
            val secondShape = RoundedCornerShape(8.dp)

            Button(
                onClick = remember(items, episode, context) {
                    UiActionLambda(items, context, episode, selectedIndex, selectedState, 1)
                },
                modifier = watchModifier2,
                shape = secondShape,
                colors = secondColors,
                interactionSource = watchInteractionSource2,
                content = ComposableSingletons.ContentDetailScreenKt.lambda5
            )
        }
    }
}
