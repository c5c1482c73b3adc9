package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// The top app bar shows no actions.
val categoryTopBarActions: @Composable RowScope.() -> Unit = {}
