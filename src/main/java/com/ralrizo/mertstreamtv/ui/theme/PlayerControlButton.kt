/*
 * One transport button of the player controls: the icon drawn at size through the player's round
 * IconSquareButton, dimmed and not focusable when enabled is false.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

@Composable
fun PlayerControlButton(
    icon: ImageVector,
    size: Dp,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // IconSquareButton draws its icon at half the button size.
    IconSquareButton(icon, size.value.toInt() * 2, enabled, modifier, onClick)
}
