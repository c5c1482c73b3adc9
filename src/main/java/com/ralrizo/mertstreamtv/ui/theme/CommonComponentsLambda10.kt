/*
 * Text slot content that needs a RowScope receiver, showing the pin challenge message in Color.d
 * with size and weight left at defaults, the same as CommonComponentsLambda15.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val CommonComponentsLambda10: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.pin_challenge_message),
        color = Color.Gray,
    )
}
