/*
 * Small stateless composables for a device-selection screen: fixed labels (no selection, default,
 * connecting, this TV, connect-mobile hint, cancel), an add icon, and per-Device rows and
 * captions. Each one reads its text through AppStrings.composeString and its accent colour from
 * getThemeColor. None holds state or depends on another, so the caller decides where each appears
 * and in what order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Computer
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun SelectionLambda1() {
    // White 18sp text from the selection_no_selection resource.
    Text(AppStrings.composeString(R.string.selection_no_selection), color = Color.White, fontSize = 18.sp)
}

@Composable
fun SelectionLambda2() {
    // Gray 13sp caption whose 2dp top padding puts a small gap between it and whatever the caller
    // places before it.
    Text(AppStrings.composeString(R.string.selection_default), modifier = Modifier.padding(top = 2.dp), color = Color.Gray, fontSize = 13.sp)
}

@Composable
fun SelectionLambda3() {
    // Add icon tinted with the theme colour, with a localized content description so screen
    // readers can announce it.
    Icon(imageVector = Icons.Default.Add, tint = getThemeColor(), contentDescription = AppStrings.composeString(R.string.selection_add_device))
}

@Composable
fun SelectionLambda4(it: Device) {
    // Bordered card for one Device that fills the width at a fixed 60dp height and is drawn at 80%
    // opacity. It is focusable, so keyboard or D-pad focus can land on it.
    Surface(border = BorderStroke(1.dp, getThemeColor()), modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .alpha(0.8f)
                        .focusable(), shape = RoundedCornerShape(12.dp), color = Surface, content = {
                        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            // The icon comes from an exact, case-sensitive match on NpvItemType:
                            // "tv" gives Tv, "phone" gives Smartphone, and any other value, such
                            // as "TV" or "laptop", falls back to Computer.
                            Icon(imageVector = when (it.NpvItemType) {
                                                "tv" -> Icons.Default.Tv
                                                "phone" -> Icons.Default.Smartphone
                                                else -> Icons.Default.Computer
                                            }, tint = getThemeColor(), contentDescription = null, modifier = Modifier.size(24.dp))
                            // 16dp gap between the icon and the text column.
                            Spacer(modifier = Modifier.width(16.dp))
                            Column(verticalArrangement = Arrangement.Center) {
                                // fcmToken is the main white 14sp line, and NpvItemType is the
                                // smaller gray line below it.
                                Text(it.fcmToken, color = Color.White, fontSize = 14.sp)
                                Text(it.NpvItemType, color = Color.Gray, fontSize = 11.sp)
                            }
                        }
                    })
}

@Composable
fun SelectionLambda5() {
    // Bold 14sp text in the theme colour from the common_connecting resource.
    Text(
        text = AppStrings.composeString(R.string.common_connecting),
        color = getThemeColor(),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun SelectionLambda6() {
    // Extra-bold 20sp heading with 1sp letter spacing. No colour is set, so it inherits the
    // surrounding content colour.
    Text(AppStrings.composeString(R.string.selection_this_tv), fontWeight = FontWeight.ExtraBold, fontSize = 20.sp, letterSpacing = 1.sp)
}

@Composable
fun SelectionLambda7() {
    // Gray 12sp hint text from the selection_connect_mobile_msg resource.
    Text(AppStrings.composeString(R.string.selection_connect_mobile_msg), color = Color.Gray, fontSize = 12.sp)
}

@Composable
fun SelectionLambda8(it: Device) {
    // The Device's fcmToken at medium weight and 14sp, in the inherited content colour.
    Text(it.fcmToken, fontWeight = FontWeight.Medium, fontSize = 14.sp)
}

@Composable
fun SelectionLambda9(it: Device) {
    // Caption built from a string template rather than a resource, so only NpvItemType varies: a
    // device whose NpvItemType is "phone" shows "phone • Paired".
    Text("${it.NpvItemType} \u2022 Paired", color = Color.Gray, fontSize = 10.sp)
}

@Composable
fun SelectionLambda10() {
    // Bold white text from the common_cancel resource.
    Text(AppStrings.composeString(R.string.common_cancel), color = Color.White, fontWeight = FontWeight.Bold)
}
