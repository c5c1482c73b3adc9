/*
 * Supplies composable lambdas for a multi-screen view. Two draw nothing, one shows a gray
 * Row-scoped label, and one shows a bold white label, both read through AppStrings.s.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

val multiScreenLambda1 = @Composable {  }

/**
 * Row-scoped, so it fits a slot whose content runs inside a Row.
 */
val multiScreenLambda2: @Composable RowScope.() -> Unit = { Text(AppStrings.s(R.string.cat_enter_list), color = Color.Gray) }

val multiScreenLambda3 = @Composable { Text(AppStrings.s(R.string.multi_search_btn), color = Color.White, fontWeight = FontWeight.Bold) }

val multiScreenLambda4 = @Composable {  }
