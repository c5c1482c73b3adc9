/*
 * Top-level composable lambdas that the sports guide's lazy list uses as fixed items: a bottom
 * spacer, a loading spinner and two header messages. Each lambda is held in a top-level val, so
 * one instance is built once and reused. The headers pass a string resource through
 * AppStrings.composeString to GuideMessage.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Lambdas of SportsGuideNewScreen.kt (class ComposableSingletons$SportsGuideNewScreenKt). */

val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.navigationBarsPadding().height(8.dp))
}

/**
 * A full-width box with 40 dp padding centers the spinner and keeps it clear of the neighbouring
 * rows.
 */
val progressItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
        // The colour is fixed to white rather than taken from the theme.
        CircularProgressIndicator(color = Color.White)
    }
}

/**
 * Both headers render through GuideMessage and differ only in the resource, sports_first here and
 * sports_second below.
 */
val firstHeaderItemLambda: @Composable LazyItemScope.() -> Unit = {
    GuideMessage(AppStrings.composeString(R.string.sports_first))
}

val secondHeaderItemLambda: @Composable LazyItemScope.() -> Unit = {
    GuideMessage(AppStrings.composeString(R.string.sports_second))
}
