/*
 * Cancel label for a button's RowScope content, in Color.Gray at default weight. It draws the same as
 * screenColoredLabelLambda and screenSmallLabelLambda.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenIconLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.cancel), color = androidx.compose.ui.graphics.Color.Gray)
            }
