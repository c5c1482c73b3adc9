/*
 * Supplies small composable building blocks for the classic EPG screen: slot contents such as
 * button labels, a title, an icon, an empty slot and icon-and-text menu rows. Each value is a
 * custom getter, so every read yields a fresh lambda, and nothing is composed until a caller
 * invokes it inside composition. Labels are resolved from string resources through
 * AppStrings.composeString. Icons are tinted with getThemeColor() at composition time, so they
 * follow whatever theme colour is current then.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R


/**
 * The RowScope receiver lets this lambda be passed straight into Material3 button content slots,
 * which run their content in a Row.
 */
internal val classicButtonText: @Composable RowScope.() -> Unit get() = { Text(AppStrings.composeString(R.string.today), fontSize = 14.sp, fontWeight = FontWeight.Bold) }
internal val classicLockIcon: @Composable () -> Unit get() = { Icon(Icons.Filled.Lock, null, Modifier.size(28.dp), getThemeColor()) }
internal val classicTitleText: @Composable () -> Unit get() = { Text(AppStrings.composeString(R.string.epg), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
/**
 * Draws nothing, for slots that require a composable but should stay empty.
 */
internal val classicEmptyContent: @Composable () -> Unit get() = {}
internal val classicTextButtonLabel: @Composable RowScope.() -> Unit get() = { Text(AppStrings.composeString(R.string.dismiss), color = Color.Gray) }
/**
 * The three menu rows share one layout: 12dp padding, a 20dp themed icon and medium 13sp white
 * text. The text follows a 12dp spacer and comes from a string resource, so
 * changing the rows' spacing means changing the call in all three.
 */
internal val classicFolderRow: @Composable () -> Unit get() = { Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Filled.FolderSpecial, null, Modifier.size(20.dp), getThemeColor()); Spacer(Modifier.width(12.dp)); Text(AppStrings.composeString(R.string.custom_group), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium) } }
internal val classicArrowUpRow: @Composable () -> Unit get() = { Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Filled.ArrowUpward, null, Modifier.size(20.dp), getThemeColor()); Spacer(Modifier.width(12.dp)); Text(AppStrings.composeString(R.string.move_up), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium) } }
internal val classicArrowDownRow: @Composable () -> Unit get() = { Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Filled.ArrowDownward, null, Modifier.size(20.dp), getThemeColor()); Spacer(Modifier.width(12.dp)); Text(AppStrings.composeString(R.string.move_down), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium) } }
