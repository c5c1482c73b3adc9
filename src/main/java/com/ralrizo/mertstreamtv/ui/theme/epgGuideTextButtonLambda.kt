/*
 * The EPG guide's text button content (EpgGuideButtonContent, which closes its dialog): the close label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val epgGuideTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(AppStrings.composeString(R.string.close))
}
