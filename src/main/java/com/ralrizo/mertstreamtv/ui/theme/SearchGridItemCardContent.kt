package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Arama ızgarası kartının içeriği
internal val searchGridItemCardContent: @Composable ColumnScope.() -> Unit = {
    Box {
    }
}
