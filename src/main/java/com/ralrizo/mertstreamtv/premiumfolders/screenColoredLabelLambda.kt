/*
 * Cancel button label in the fixed Color.Gray rather than the theme color, at default weight, given
 * as RowScope content for a button slot.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenColoredLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                    androidx.compose.material3.Text(
                        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.cancel),
                        color = androidx.compose.ui.graphics.Color.Gray
                    )
                }
