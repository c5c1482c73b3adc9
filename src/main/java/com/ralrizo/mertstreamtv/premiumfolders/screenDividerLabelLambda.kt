/*
 * RowScope label showing the or string in Color.Red with FontWeight.Bold; it is the only label among
 * these that uses Color.Red.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.R

internal val screenDividerLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
            Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.or), color = Color.Red, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
        }
