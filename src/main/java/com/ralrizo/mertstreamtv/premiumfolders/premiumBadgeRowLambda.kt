/*
 * Draws a header badge: a premium icon beside the premium_folders_title text, centered vertically
 * in a Row. The Row has no padding or width modifier, so it wraps its content and the caller's
 * container sets spacing. Nothing here reads getThemeColor(), so the badge keeps the same colors
 * whichever theme is active.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R

internal val premiumBadgeRowLambda: @Composable (() -> Unit) = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tint is a fixed ARGB literal rather than a theme lookup, and at 24
                        // dp this is the largest icon among these rows.
                        Icon(
                            Icons.Default.WorkspacePremium,
                            contentDescription = null,
                            tint = Color(0xFFFFC107),
                            modifier = androidx.compose.ui.Modifier.size(24.dp)
                        )
                        // With this 12 dp gap, the text starts 24 + 12 = 36 dp from the row's
                        // start edge.
                        Spacer(androidx.compose.ui.Modifier.width(12.dp))
                        // Uses the same string and 16 sp size as pickerTitleLambda, but with
                        // FontWeight.Black and 0.5 sp letter spacing.
                        Text(
                            com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.premium_folders_title),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 0.5.sp
                        )
                    }
                }
