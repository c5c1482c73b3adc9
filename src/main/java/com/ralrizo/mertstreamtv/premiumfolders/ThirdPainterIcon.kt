/*
 * Renders the edit_channel_add_to_favorite drawable at 18 dp, described by the edit_mode_cancel
 * string. The tint follows the shared selectedState, read during composition: getThemeColor()
 * while the flag is true and white while it is false, with recomposition on each change.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal class ThirdPainterIcon(
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.edit_channel_add_to_favorite),
            contentDescription = AppStrings.composeString(R.string.edit_mode_cancel),
            modifier = Modifier.size(18.dp),
            tint = if (selectedState.value) getThemeColor() else Color.White
        )
    }
}
