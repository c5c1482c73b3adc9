/*
 * Two slot contents for a channel list: a 12 sp text in Color.d for the no_content string, and a
 * search icon that needs no receiver.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

val ChannelListLambda1: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.no_content),
        color = Color.d,
        fontSize = 12.sp,
    )
}

/**
 * With contentDescription null, accessibility services announce nothing for this icon, and its
 * size is fixed at 20 dp whatever the slot offers, with IconTint as tint.
 */
val ChannelListLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = IconTint,
    )
}
