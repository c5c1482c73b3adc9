/*
 * Section heading showing the folder_icon_label string in Color.White with FontWeight.Bold; with no
 * fontSize passed, it is sized by the ambient text style.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenSectionLabelLambda: @Composable (() -> Unit) = {
                    Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.folder_icon_label), color = androidx.compose.ui.graphics.Color.White, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                }
