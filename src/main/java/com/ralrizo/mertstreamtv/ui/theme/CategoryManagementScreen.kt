/*
 * Two composable slot contents for category management, a refresh label and a guide label, both
 * with FontWeight.Bold and text fetched through AppStrings by string resource id.
 */
@file:JvmName("CategoryManagementScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults

val CategoryManagementLambda8: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.refresh_playlists),
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Unlike the lambda above, this needs a RowScope receiver, so it only fits Row-style slots, and
 * its color is a literal rather than a Color member.
 */
val CategoryManagementLambda9: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.user_guide),
        color = Color(0xFF7E57C2),
        fontWeight = FontWeight.Bold,
    )
}

/**
 * A TV button in the given colours whose label is TvSelectableButtonLabel; focus turns it to the
 * content colour with the background colour as text. Its JVM name is kept unmangled for the Java
 * restart lambda (unnamed.CategoryScreenLambda) that calls it with the colours as longs.
 */
@Composable
@JvmName("TvSelectableButton")
fun TvSelectableButton(text: String, onClick: () -> Unit, modifier: Modifier, backgroundColor: Color, contentColor: Color) {
    val label = TvSelectableButtonLabel(text)
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.colors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            focusedContainerColor = contentColor,
            focusedContentColor = backgroundColor
        )
    ) { label(this) }
}
