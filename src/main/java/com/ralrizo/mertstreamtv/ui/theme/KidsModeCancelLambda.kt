/*
 * Shows the same localized cancel string as EpgGuideTextButtonLambda, also in Color.Gray, for use as
 * a button's row content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Text-only cancel button label.
object KidsModeCancelLambda {

    @Composable
    operator fun RowScope.invoke() {
        Text(AppStrings.getString(R.string.epg_guide_cancel), color = androidx.compose.ui.graphics.Color.Gray)
    }
}
