/*
 * Row-scoped label for the dismiss button that reads a focus State shared by its caller and
 * switches its text color whenever that focus changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

class DismissButtonLabel(private val isFocused: State<Boolean>) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        // The text is looked up through AppStrings by resource id.
        Text(text = AppStrings.getString(R.string.action_cancel_common), color = if (isFocused.value) Color.White else Color.Gray, fontSize = 13.sp)
    }
}
