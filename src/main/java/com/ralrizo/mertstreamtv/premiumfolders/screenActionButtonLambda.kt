/*
 * Button content showing the create string in the theme color with FontWeight.Bold. It draws the same
 * as pickerConfirmLabelLambda, but the two are separate values, so restyling one leaves the other
 * unchanged.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal val screenActionButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                            Text(
                                com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.create),
                                color = getThemeColor(),
                                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                            )
                        }
