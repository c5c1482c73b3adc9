/*
 * Renders the kids-mode title string at 16sp in Color.White with FontWeight.Black. KidsModeTopBarLambda
 * passes it as its title.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Title inside the kids-mode management top bar.
object KidsModeTitleLambda {

    @Composable
    operator fun invoke() {
        // The explicit size and weight override the text style that the top bar gives to its title
        // slot.
        Text(
            AppStrings.getString(R.string.mobile_kids_mode_title),
            color = androidx.compose.ui.graphics.Color.White,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Black
        )
    }
}
