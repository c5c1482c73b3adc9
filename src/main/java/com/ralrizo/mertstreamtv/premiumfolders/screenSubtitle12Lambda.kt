/*
 * Subtitle showing the tap_to_select string at 12 sp, with other styling left to Text's defaults
 * and the local content color.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

internal val screenSubtitle12Lambda: @Composable (() -> Unit) = {
                Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.tap_to_select), fontSize = 12.sp)
            }
