/*
 * Draws a full-width add-channels row: a themed icon, a 12 dp gap and the folder_add_channels
 * label, all inside 14 dp padding. Because of fillMaxWidth, it takes its parent's full width
 * rather than wrapping its content like addChannelsRowLambda.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal val addChannelsRowWithDividerLambda: @Composable (() -> Unit) = {
                // Add channels action
                Row(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 20 dp icon with no contentDescription, tinted by getThemeColor() like the
                    // label, so both follow the active theme together.
                    Icon(
                        Icons.Default.AddCircle,
                        contentDescription = null,
                        tint = getThemeColor(),
                        modifier = androidx.compose.ui.Modifier.size(20.dp)
                    )
                    // With 14 dp padding on each side, the fixed parts take 14 + 20 + 12 + 14 = 60
                    // dp, leaving the label the row width minus 60 dp.
                    Spacer(androidx.compose.ui.Modifier.width(12.dp))
                    // Uses FontWeight.Black where addChannelsRowLambda uses FontWeight.Bold, with the
                    // same 13 sp size and string.
                    Text(
                        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.folder_add_channels),
                        color = getThemeColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
