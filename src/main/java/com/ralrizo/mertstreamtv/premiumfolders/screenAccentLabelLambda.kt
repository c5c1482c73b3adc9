/*
 * Heading showing the folder_accent_label string in Color.White with FontWeight.Bold; it takes its size
 * from the surrounding text style.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenAccentLabelLambda: @Composable (() -> Unit) = {
                    Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.folder_accent_label), color = androidx.compose.ui.graphics.Color.White, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                }
