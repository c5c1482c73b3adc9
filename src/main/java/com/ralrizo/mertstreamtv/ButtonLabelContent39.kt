/*
 * Renders the dismiss button's 13sp label from a string resource, coloured by the focus State
 * given at construction. The RowScope argument fits a button content slot and is not used.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class ButtonLabelContent39(
    private val state: State<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        Text(
            text = AppStrings.composeString(R.string.action_cancel_common),
            color = if (state.value) Color.White else Color.Gray,
            fontSize = 13.sp
        )
    }
}
