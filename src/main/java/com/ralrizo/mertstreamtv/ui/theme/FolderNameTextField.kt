/*
 * Draws a single-line outlined text field for a folder name, bound to textState. The field shows
 * textState.value, and edits go through StateSetterFunction with textState. Text is white in both
 * focus states, and the focused border uses themeColor.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import unnamed.StateSetterFunction

@Composable
internal fun FolderNameTextField(textState: MutableState<String>) {
    val value = textState.value
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedBorderColor = themeColor
    )
    val shape = RoundedCornerShape(8.dp)
    // Starts from the shared tvFieldNavModifier and adds full width, so the field takes the same
    // navigation behavior as other TV fields.
    val modifier = tvFieldNavModifier().fillMaxWidth()
    // Built once with no keys, so edits keep writing to the textState instance passed on first
    // composition.
    val onValueChange = remember { StateSetterFunction(15, textState as MutableState<Any?>) as (String) -> Unit }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = ComposableSingletons.CommonComponentsKt.folderNameLabel,
        singleLine = true,
        shape = shape,
        colors = colors
    )
}
