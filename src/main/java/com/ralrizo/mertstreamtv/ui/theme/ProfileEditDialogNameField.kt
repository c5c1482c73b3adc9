/*
 * Builds the single-line profile name input shown as a lazy list item. The field displays
 * textState's current value and sends edits through a remembered StateUpdateLambda bound to
 * textState. tvFieldNavModifier, widened to full width, is the base modifier. The cursor and
 * focused border take the theme colour, while the unfocused border is white at 20 percent alpha.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.StateUpdateLambda

/**
 * onValueChange is remembered with no keys, so it stays bound to the textState from the first
 * composition. When hasLabel is true, the name label appears both as the label and as the
 * placeholder; when it is false, the placeholder is empty.
 */
internal fun ProfileEditDialogNameField(
    textState: MutableState<String>,
    hasLabel: Boolean
): @Composable LazyItemScope.() -> Unit = {
    val focusModifier = tvFieldNavModifier()
    val modifier: Modifier = focusModifier.fillMaxWidth(1.0f)
    val value = textState.value
    val onValueChange = remember { StateUpdateLambda(20, textState as MutableState<Any?>) as (String) -> Unit }
    val themeColor = getThemeColor()
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        cursorColor = getThemeColor(),
        focusedBorderColor = themeColor,
        unfocusedBorderColor = Color.White.copy(alpha = 0.2f)
    )
    val placeholder: @Composable () -> Unit = ProfileEditDialogLabel(showLabel = hasLabel)
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(text = AppStrings.composeString(R.string.profile_name_label)) },
        placeholder = placeholder,
        singleLine = true,
        colors = colors
    )
}
