/*
 * RowScope label showing the or string in Color.g with FontWeight.r; it is the only label among
 * these that uses Color.g.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.R

internal val screenDividerLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
            Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.or), color = Color.g, fontWeight = androidx.compose.ui.text.font.FontWeight.r)
        }
