/*
 * Composable that takes the caller's ColumnScope and emits no content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun categoryItemRowContent(scope: ColumnScope) {
}
