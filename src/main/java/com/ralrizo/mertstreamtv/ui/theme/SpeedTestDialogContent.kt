/*
 * Dialog button that closes the speed test dialog and starts a refresh. It draws a 2 dp border
 * while focused, and its label shows a wait message while refreshingSpeedTest is true. When it
 * first enters composition, it asks for focus so a remote can press it straight away.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun SpeedTestDialogContent(
    onDismiss: () -> Unit,
    onRefresh: () -> Unit,
    refreshingSpeedTest: MutableState<Boolean>,
) {
    val focusRefresh = remember { FocusRequester() }
    // isFocused copies the interaction source's focus flag on every recomposition, and the border
    // width reads from it.
    val isFocused = remember { androidx.compose.runtime.mutableStateOf(false) }
    val interactionSourceRefresh = remember { MutableInteractionSource() }
    val isFocused2 = interactionSourceRefresh.collectIsFocusedAsState().value
    isFocused.value = isFocused2
    // The lambda reads refreshingSpeedTest at click time, so clicks during a refresh do nothing.
    // Otherwise it dismisses first and then calls onRefresh.
    val speedTestKeyHandler = remember(onDismiss, onRefresh) {
        {
            if (!refreshingSpeedTest.value) {
                onDismiss()
                onRefresh()
            }
        }
    }
    
    Button(
        onClick = speedTestKeyHandler,
        modifier = Modifier.focusRequester(focusRefresh).focusable(interactionSource = interactionSourceRefresh).border(
            width = if (isFocused.value) 2.dp else 0.dp,
            color = Color.White,
            shape = RoundedCornerShape(8)
        ),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Cyan.copy(alpha = 0.2f), contentColor = Color.White)
    ) {
        // The label switches with refreshingSpeedTest, for example showing please_wait in upper
        // case while a refresh runs.
        Text(
            text = AppStrings.composeString(
                if (refreshingSpeedTest.value) R.string.please_wait else R.string.settings_refresh
            ).uppercase()
        )
        // With Unit as its key, this effect runs once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            requestFocusSafely(focusRefresh)
        }
    }
}
