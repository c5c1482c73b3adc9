/*
 * Subtitle showing the tap_to_select string at 12 sp. It matches pickerSubtitleLambda and
 * screenSubtitle12Lambda in output, so all three must be edited together to stay alike.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

internal val screenSubtitleLambda: @Composable (() -> Unit) = {
                        androidx.compose.material3.Text(
                            com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.tap_to_select),
                            fontSize = 12.sp
                        )
                    }
