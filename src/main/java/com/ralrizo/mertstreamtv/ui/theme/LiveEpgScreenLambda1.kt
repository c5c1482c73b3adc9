/*
 * Supplies a white upward-arrow icon as slot content, with a null content description so
 * accessibility treats it as decorative.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val LiveEpgScreenLambda1: @Composable () -> Unit get() = {
    Icon(Icons.Filled.KeyboardArrowUp, null, tint = Color.White)
}
