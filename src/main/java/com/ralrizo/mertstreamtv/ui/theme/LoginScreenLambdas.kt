/*
 * Defines composable text lambdas for a login screen. Those typed RowScope.() -> Unit fit slots
 * whose content runs inside a Row, such as Material3 button content; the plain ones take no
 * receiver. Labels come from AppStrings.s with R.string ids, and styling is set inline for each
 * label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Only the color is set, so size and weight come from the surrounding text style.
 */
val loginLambda1: @Composable RowScope.() -> Unit = { Text(AppStrings.s(R.string.login_tab_iptv), color = getThemeColor()) }

val loginLambda2 = @Composable { Text(AppStrings.s(R.string.login_tab_xtream), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }

/**
 * Literal text rather than a resource, drawn white at 40% alpha and underlined.
 */
val websiteLinkText: @Composable RowScope.() -> Unit = { Text(text = "www.streamapp.example", color = Color.White.copy(alpha = 0.4f), fontSize = 13.sp, textDecoration = TextDecoration.Underline) }

/**
 * 0.5.em spaces letters by half the font size, so 7 sp at 14 sp.
 */
val loginLambda4: @Composable RowScope.() -> Unit = { Text(AppStrings.s(R.string.login_btn_quick_url), fontSize = 14.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.em) }

/**
 * Kotlin's uppercase() is locale-independent and runs on the looked-up text at every composition.
 */
val loginLambda5: @Composable RowScope.() -> Unit = { Text(AppStrings.s(R.string.login_dns_apply).uppercase(), color = getThemeColor(), fontSize = 13.sp) }

val loginLambda6 = @Composable { Text(AppStrings.s(R.string.login_btn_m3u_file), color = Color.White, fontSize = 18.sp) }

val loginLambda7 = @Composable { Text(AppStrings.s(R.string.login_btn_import_m3u), color = Color.Gray, fontSize = 13.sp) }
