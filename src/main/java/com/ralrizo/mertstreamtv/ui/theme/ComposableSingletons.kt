/*
 * The fixed composable lambdas that screens hand to slots by name, grouped by the file that
 * declared them. CommonComponentsKt gathers the common components' label lambdas.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    object CommonComponentsKt {
        val commonComponentsLambda2: @Composable RowScope.() -> Unit = CommonComponentsContent2.instance
        val commonComponentsLambda4: @Composable () -> Unit = CommonComponentsContent4.instance
        val commonComponentsLambda10: @Composable RowScope.() -> Unit = CommonComponentsLambda10
        val commonComponentsLambda12: @Composable RowScope.() -> Unit = CommonComponentsLambda12
        val commonComponentsLambda13: @Composable () -> Unit = CommonComponentsLambda13
        val commonComponentsLambda15: @Composable RowScope.() -> Unit = CommonComponentsLambda15
        val commonComponentsLambda19: @Composable RowScope.() -> Unit = CommonComponentsContent19.instance
        val commonComponentsLambda20: @Composable RowScope.() -> Unit = CommonComponentsContent20.instance
        val folderNameLabel: @Composable () -> Unit = CommonComponentsLambda8.content
        val textButtonLabel: @Composable RowScope.() -> Unit = { TextButtonLabel() }
    }
}
