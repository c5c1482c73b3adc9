/*
 * Title showing the folder_add_channels string in Color.White with FontWeight.Bold; it passes no
 * fontSize, so its size comes from the surrounding text style.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R

internal val screenPlainTitleLambda: @Composable (() -> Unit) = {
                androidx.compose.material3.Text(
                    com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.folder_add_channels),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
            }
