/*
 * Renders the dismiss label inside the dismiss button and switches its color with the button's
 * focus state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable internal fun RowScope.LiveEpgLockDialog4Content(
    focusedState: State<Boolean>
) {

    // Reading focusedState.value here makes this text recompose on focus changes: Color.White is used
    // when focused and Color.Gray otherwise.
    Text(
        text     = AppStrings.composeString(R.string.epg_stat_dismiss),
        color    = if (focusedState.value) Color.White else Color.Gray,
        fontSize = 13.sp
    )
}
