/*
 * Cancel label in Color.Gray at default weight, for a button's RowScope content slot; it draws the
 * same as screenIconLabelLambda.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenSmallLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                    Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.cancel), color = androidx.compose.ui.graphics.Color.Gray)
                }
