/*
 * Shows the localized join-session prompt in Text's default colour, size and weight. It takes
 * whatever style the surrounding theme or slot provides.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Plain text label with default styling.
object KidsModeTrailingLambda {

    @Composable
    operator fun invoke() {
        Text(AppStrings.getString(R.string.watch_together_join_session_prompt))
    }
}
