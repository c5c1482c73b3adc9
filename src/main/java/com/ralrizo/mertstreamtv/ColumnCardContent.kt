/*
 * Draws the body of a loading card: a themed spinner, a bold fetching-data message, a dimmer wait
 * hint and a cancel button, stacked and centred. The class keeps the focus requester and two
 * boolean states handed in by the caller. invoke emits this content from inside a ColumnScope. A
 * local remembered focus flag picks the button's fill, text and border colours, so focusing the
 * button redraws it in the theme colour.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.ui.theme.themeColor

import unnamed.StateUpdateLambda

/**
 * Holds the focus requester and the press and focus states that the cancel button works with. The
 * caller creates and owns all three, so the same instances are shared with the code that built
 * this card.
 */
class ColumnCardContent(
    private val focusRequester: FocusRequester,
    private val pressState: MutableState<Boolean>,
    private val focusState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(44.dp),
                color = themeColor,
                strokeWidth = 3.dp
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.epg_fetching_data),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = R.string.epg_fetching_wait),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(24.dp))
            // Remembered so the focus flag survives recomposition. The colour and border choices
            // below read its value, so any change to it redraws the button.
            var isFocused = remember { mutableStateOf(false) }
            // Unfocused, the button has a near-transparent white fill with white text. Focused, it
            // gets a faint theme-colour tint with theme-coloured text.
            val cancelColors = ButtonDefaults.buttonColors(
                containerColor = if (isFocused.value) {
                    themeColor.copy(alpha = 0.15f)
                } else {
                    Color.White.copy(alpha = 0.04f)
                },
                contentColor = if (isFocused.value) {
                    themeColor
                } else {
                    Color.White
                }
            )
            val radius = 10.dp
            val shape = RoundedCornerShape(radius)
            val stroke = BorderStroke(1.5.dp, if (isFocused.value) {
                themeColor
            } else {
                Color.White.copy(alpha = 0.15f)
            })
            // Takes 90% of the available width, so a 300 dp slot gives a 270 dp button. The focus
            // requester lets the caller move focus straight onto this button.
            val modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(40.dp)
                .focusRequester(focusRequester)
            // Remembered so the same handler instance is attached on every recomposition. It is
            // given the local focus flag that drives the colours above.
            @Suppress("UNCHECKED_CAST") val onFocusChanged = remember { StateUpdateLambda(8, isFocused as MutableState<Any?>) }
            val focusModifier = modifier.onFocusChanged { onFocusChanged(it) }
            // Also remembered, and given the caller's press and focus states rather than the local
            // focus flag.
            val onClick = remember { NoArgCallback(2, pressState, focusState) }
            Button(
                onClick = onClick,
                modifier = focusModifier,
                shape = shape,
                colors = cancelColors,
                border = stroke,
                content = {
                    Text(text = stringResource(id = R.string.cancel))
                }
            )
        }
    }
}
