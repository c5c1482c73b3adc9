/*
 * Top-level composable lambdas for the sports hub screen: a square add icon for hub cards, title
 * and subtitle texts, and a centered loading spinner item. The icon lambda takes the card's
 * selection flag and inverts its colours, giving a white square with a black icon when selected
 * and a blue square with a white icon otherwise. The title and subtitle read string resources
 * through AppStrings.composeString.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Lambdas of SportsHubScreen.kt. */

val hubCardIconLambda: @Composable BoxScope.(Boolean) -> Unit = { selected ->
    Box(
        Modifier
            .size(78.dp)
            .background(if (selected) Color.White else Color(0xFF2B4DB8), RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The content description is null, so accessibility services announce nothing for this
        // icon. The 34 dp icon is centered in the 78 dp square, which leaves (78 - 34) / 2 = 22 dp
        // on each side.
        Icon(
            Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            tint = if (selected) Color.Black else Color.White,
        )
    }
}

/**
 * The title extends LazyItemScope, so it is placed as a lazy-list item.
 */
val hubTitleLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        AppStrings.composeString(R.string.sh_title),
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The subtitle has no receiver, so any composable slot can host it. It is drawn in white at 50%
 * alpha to rank below the title.
 */
val hubSubtitleLambda: @Composable () -> Unit = {
    Text(
        AppStrings.composeString(R.string.sh_subtitle),
        color = Color.White.copy(alpha = 0.50f),
    )
}

/**
 * The 28 dp spinner is centered across the full width with no padding.
 */
val loadingIndicatorItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color.White)
    }
}
