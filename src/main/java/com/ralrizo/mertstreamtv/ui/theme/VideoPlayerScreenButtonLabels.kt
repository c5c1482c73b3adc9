/*
 * Defines stateless Compose content lambdas with a RowScope receiver, so a button's content slot
 * can invoke them directly. Each draws one medium-weight 13sp Text whose string AppStrings looks
 * up by id each time it composes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Button labels of the video player screen; the numbers are string resource ids.
internal val buttonLabelLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_play),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
/**
 * Same size and weight as the first label, so only the looked-up text differs.
 */
internal val buttonLabelLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_restart),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
/**
 * Its id is next to buttonLabelLambda5's.
 */
internal val buttonLabelLambda3: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_audio),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
/**
 * Uses the same fixed 13sp size as its neighbours.
 */
internal val buttonLabelLambda4: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_next),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
internal val buttonLabelLambda5: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_subtitles),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
/**
 * Looks up the same id as buttonLabelLambda1, so both render identical text.
 */
internal val buttonLabelLambda6: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_play),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
/**
 * Repeats buttonLabelLambda2's id, so its text matches that label's.
 */
internal val buttonLabelLambda7: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.stringResource(R.string.player_button_restart),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}
