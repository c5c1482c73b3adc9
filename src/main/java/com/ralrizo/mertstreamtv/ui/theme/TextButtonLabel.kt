/*
 * Gray text showing the details_close string. It is defined on RowScope, so it is usable only
 * inside a Row-based slot such as a button's content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun RowScope.TextButtonLabel() = Text(
    text = AppStrings.get(R.string.details_close),
    color = Color.Gray
)
