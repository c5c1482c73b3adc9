/*
 * Shows the localized refresh string at 14sp in Color.Gray as a small label on the global search
 * screen. Callers invoke the object like a function.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Small text line in the global search screen.
object GlobalSearchLambda {

    @Composable
    operator fun invoke() {
        Text(
            AppStrings.getString(R.string.epg_guide_refresh),
            color = androidx.compose.ui.graphics.Color.Gray,
            fontSize = 14.sp
        )
    }
}
