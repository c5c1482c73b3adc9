/*
 * Shows the EPG key label in the theme color while the caller-owned applyJustCompleted flag is
 * true, and in Color.White at half opacity otherwise.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable internal fun LiveEpgLockDialog5Label(
    applyJustCompleted: MutableState<Boolean>
) {

    Text(
        text     = AppStrings.composeString(R.string.epg_stat_key),
        color    = if (applyJustCompleted.value) getThemeColor()
                   else Color.White.copy(alpha = 0.5f),
        fontSize = 12.sp
    )
}
