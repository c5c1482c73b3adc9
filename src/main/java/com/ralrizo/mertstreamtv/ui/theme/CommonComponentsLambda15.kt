/*
 * Same content as CommonComponentsLambda10, the pin challenge message in Color.d, and usable only
 * where a RowScope receiver is provided.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val CommonComponentsLambda15: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.pin_challenge_message),
        color = Color.Gray,
    )
}
