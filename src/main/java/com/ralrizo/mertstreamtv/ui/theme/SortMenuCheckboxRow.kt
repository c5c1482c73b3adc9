/*
 * Draws a full-width row with the price-alerts label on the left and a checkbox on the right. Its
 * colours invert while highlightState is true, so the row stays readable on the highlighted
 * background.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Checkbox row for the sort menu.
 *
 * @param checked Whether option is enabled.
 * @param onCheckedChange Callback passed to the checkbox.
 * @param highlightState Shared focus state used for themed highlight.
 */
@Composable
private fun SortMenuCheckboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, highlightState: State<Boolean>) {
    // The label takes weight 1f, which fills the remaining width and pushes the checkbox to the
    // row's end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val checkboxLabel = AppStrings.composeString(R.string.show_price_alerts_only)
        // The label is black while highlighted and white otherwise.
        Text(
            text = checkboxLabel,
            modifier = Modifier.weight(1f),
            color = if (highlightState.value) Color.Black else Color.White,
        )
        // When highlighted, the checked box becomes black with a theme-coloured checkmark and a
        // black unchecked border. Otherwise it uses a theme-coloured fill, a black checkmark and a
        // gray unchecked border.
        val selectedContainerColor = if (highlightState.value) Color.Black else getThemeColor()
        val selectedBorderColor = if (highlightState.value) Color.Black else Color.Gray
        val checkmarkColor = if (highlightState.value) getThemeColor() else Color.Black
        // These three colours are derived from highlightState; every other checkbox colour keeps
        // its CheckboxDefaults value.
        val checkboxColors = CheckboxDefaults.colors(
            checkedColor = selectedContainerColor,
            uncheckedColor = selectedBorderColor,
            checkmarkColor = checkmarkColor,
        )

        // The checkbox is disabled and only shows the state.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = false,
            colors = checkboxColors,
        )
    }
}

/** The sort menu's toggle entry: the checkbox row, inverted while the entry has focus. */
@Composable
internal fun SortMenuToggleLabel(isChecked: Boolean, onToggle: (Boolean) -> Unit, isFocused: Boolean) {
    SortMenuCheckboxRow(isChecked, onToggle, rememberUpdatedState(isFocused))
}

/** A sort choice's label: bold when key is the current sort, black on the focused highlight. */
@Composable
internal fun SortMenuItemLabel(label: String, selectedSort: String, key: String, isFocused: Boolean) {
    Text(
        text = label,
        color = if (isFocused) Color.Black else Color.White,
        fontWeight = if (key == selectedSort) FontWeight.Bold else FontWeight.Normal,
    )
}

/** A layout-size choice's label, drawn as a sort choice's is. */
@Composable
internal fun SortMenuSizeLabel(labelRes: Int, selectedSize: String, key: String, isFocused: Boolean) {
    SortMenuItemLabel(AppStrings.composeString(labelRes), selectedSize, key, isFocused)
}
