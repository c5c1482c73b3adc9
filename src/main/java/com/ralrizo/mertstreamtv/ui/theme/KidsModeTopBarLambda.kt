/*
 * Builds the kids-mode management top bar from KidsModeTitleLambda in the title slot over a
 * deepGrayColor container, with no navigation icon or actions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

// Top bar for the kids-mode management screen.
object KidsModeTopBarLambda {

    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { KidsModeTitleLambda() },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = deepGrayColor)
        )
    }
}
