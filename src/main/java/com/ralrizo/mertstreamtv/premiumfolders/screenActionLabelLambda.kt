/*
 * Action label showing the yes_unlock string in Color.White with FontWeight.Bold; with no RowScope
 * receiver, it fits plain composable slots that take no receiver.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenActionLabelLambda: @Composable (() -> Unit) = {
                    Text(
                        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.yes_unlock),
                        color = androidx.compose.ui.graphics.Color.White,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    )
                }
