/*
 * Shows the localized cancel string, coloured with Color.Gray, as the label of a button row in the
 * EPG guide.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Text button label in the EPG guide.
object EpgGuideTextButtonLambda {

    /**
     * As an extension on RowScope, it can only be invoked inside row content such as a button's
     * content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            AppStrings.getString(R.string.epg_guide_cancel),
            color = androidx.compose.ui.graphics.Color.Gray
        )
    }
}
