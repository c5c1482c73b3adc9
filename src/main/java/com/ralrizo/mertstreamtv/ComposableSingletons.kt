/*
 * Reusable composable lambdas, each drawing one fixed text label, icon, or icon-plus-label with
 * set color, size and weight. The label text is looked up by AppStrings.composeString at
 * composition time, so it follows whatever that lookup returns when drawn. Because they are
 * top-level vals, each lambda is one instance shared by every caller. The ones with a RowScope
 * receiver can be passed straight into row-based content slots such as button content.
 */
package com.ralrizo.mertstreamtv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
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
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import com.ralrizo.mertstreamtv.ui.theme.goldColor

// String arguments below are raw string resource ids.

internal val titleTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_title_text),
        color = Color.White,
        fontSize = 18.sp
    )
}

/**
 * Secondary style: gray at 13sp, against the white 18sp used by the title-like lambdas.
 */
internal val captionTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_caption_text),
        color = Color.Gray,
        fontSize = 13.sp
    )
}

internal val subtitleTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_subtitle_text),
        color = Color.White,
        fontSize = 18.sp
    )
}

internal val smallCaptionTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_small_caption),
        color = Color.Gray,
        fontSize = 13.sp
    )
}

/**
 * Uses the same id and styling as labelTextLambda, so both render identically, but editing one
 * leaves the other unchanged.
 */
internal val headingTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_heading_text),
        color = Color.White,
        fontSize = 18.sp
    )
}

internal val bodyTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_body_text),
        color = Color.White,
        fontSize = 18.sp
    )
}

internal val labelTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.dialog_heading_text),
        color = Color.White,
        fontSize = 18.sp
    )
}

/**
 * Draws nothing, for slots that require a composable when no content should appear.
 */
internal val emptyContentLambda: @Composable () -> Unit = {}

internal val boldWeightTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.premium_feature_label),
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}

/**
 * No color is given, so the text takes the surrounding content color, for example a button's label
 * color.
 */
internal val buttonRowTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.settings_label),
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Icon and label sit 8dp apart and are vertically centered; both use goldColor so they read as one
 * unit.
 */
internal val lockIconRowLambda: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Lock,
            contentDescription = null,
            tint = goldColor
        )
        Text(
            text = AppStrings.composeString(R.string.premium_required_title),
            color = goldColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * An alpha of 0.8 lets the background show through slightly, softening the white.
 */
internal val dimmedTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.premium_feature_body),
        color = Color.White.copy(alpha = 0.8f),
        fontSize = 14.sp
    )
}

internal val buttonLabelTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.action_continue),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * getThemeColor() is called each time this composes, unlike the fixed gold tint above.
 */
internal val lockIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Lock,
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = getThemeColor()
    )
}

/**
 * The largest text here, 20sp and bold.
 */
internal val boldTitleTextLambda: @Composable () -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.lock_password_enter_title),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Same pattern as buttonRowTextLambda, at 13sp.
 */
internal val buttonLabelSmallLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.action_cancel_common),
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}
