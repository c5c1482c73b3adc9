/*
 * Draws a compact row for the player overlay with a muted-volume icon, the mute label, an optional
 * skip-intro chip and a close chip, all from the composable invoke operator. Each chip is
 * focusable text with its own interaction source, and its focus state swaps the text and
 * background colors. The one focus requester passed in goes to the skip chip when that chip is
 * shown, and to the close chip otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.Locale
import unnamed.ActionDispatcher
import unnamed.ComposeHelpers
import unnamed.ScreenStateAction

/**
 * onAction is the skip action; when it is null or isSkipHidden is true, the skip chip is left out.
 * controlsVisible and seekPending are used only by the close chip's handlers.
 */
internal class VolumeRowContent(
    private val onAction: (() -> Unit)?,
    private val isSkipHidden: Boolean,
    private val focusRequester: FocusRequester,
    private val controlsVisible: MutableState<Boolean>,
    private val seekPending: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(imageVector = Icons.Filled.VolumeOff, contentDescription = null, modifier = Modifier.size(16.dp), tint = getThemeColor())
            Text(text = AppStrings.getString(R.string.mute), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            if (onAction != null && !isSkipHidden) {
                Spacer(modifier = Modifier.width(4.dp))
                val modifier: Modifier = Modifier
                // Passing this one remembered source to both clickable and focusable below makes
                // the focus state read here follow the chip itself.
                val skipSource: MutableInteractionSource = remember { MutableInteractionSource() }
                val skipFocused: Boolean = skipSource.collectIsFocusedAsState().value
                // Locale.ROOT uppercases the same way on every device, instead of following
                // locale-specific letter rules.
                val uppercase: String = AppStrings.getString(R.string.skip_intro).uppercase(Locale.ROOT)
                val themeColor2: Color = if (skipFocused) Color.Black else getThemeColor()
                // Modifier order matters here. clip comes before background so the fill takes the
                // rounded shape, and padding comes after background so the fill also covers the
                // space around the text. When focused, the fill is the theme color and the text is
                // black; when unfocused, the fill is Color.Transparent and the text uses the theme color.
                val color: Modifier = modifier.focusRequester(focusRequester).clip(RoundedCornerShape(4.dp)).background(if (skipFocused) getThemeColor() else Color.Transparent, RectangleShape).padding(horizontal = 6.dp, vertical = 2.dp)
                // remember(onAction) rebuilds the key handler only when onAction changes, so
                // recompositions reuse one instance but still pick up a new action.
                val keyInputModifier: Modifier = ComposeHelpers.keyInputModifier(color, remember(onAction) { OnSelectLambda(onAction) })
                val onClick: () -> Unit = onAction
                // indication is null, so no press ripple is drawn and the focus colors are the
                // only visual feedback.
                Text(text = uppercase, modifier = keyInputModifier.clickable(interactionSource = skipSource, indication = null, onClick = remember(onClick) { ActionDispatcher(21, onClick) } as () -> Unit).focusable(interactionSource = skipSource),
                    color = themeColor2, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(modifier = Modifier.width(4.dp))
            val closeSource: MutableInteractionSource = remember { MutableInteractionSource() }
            val closeFocused: Boolean = closeSource.collectIsFocusedAsState().value
            val uppercase2: String = AppStrings.getString(R.string.close).uppercase(Locale.ROOT)
            val themeColor3: Color = if (closeFocused) Color.Black else getThemeColor()
            // The close button takes the focus request when the skip button is not shown.
            val color2: Modifier = (if (onAction == null || isSkipHidden) Modifier.focusRequester(focusRequester) else Modifier).clip(RoundedCornerShape(4.dp)).background(if (closeFocused) getThemeColor() else Color.Transparent, RectangleShape).padding(horizontal = 6.dp, vertical = 2.dp)
            // These remember calls have no key, so the handlers keep the state holders they
            // captured on first composition for as long as this call stays in composition.
            val keyInputModifier2: Modifier = ComposeHelpers.keyInputModifier(color2, remember { VisibilityToggleLambda(controlsVisible, seekPending) })
            val closeClick: () -> Unit = remember { ScreenStateAction(controlsVisible, seekPending, 24) } as () -> Unit
            Text(text = uppercase2, modifier = keyInputModifier2.clickable(interactionSource = closeSource, indication = null, onClick = closeClick).focusable(interactionSource = closeSource),
                color = themeColor3, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
    }
}
