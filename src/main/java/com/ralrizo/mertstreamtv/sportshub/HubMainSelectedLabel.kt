/*
 * Shows the current selection as a single orange line inside a lazy list.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun LazyItemScope.HubMainSelectedLabel(selectedState: MutableState<List<String>>) {
    // The selections are joined with commas and placed before the localized filter label. For
    // example, ["A", "B"] reads "A, B: " followed by the label. An empty list leaves just ": " and
    // the label.
    Text(
        text = "${selectedState.value.joinToString(", ")}: ${AppStrings.get(R.string.sports_hub_filter_label)}",
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        color = Color(0xFFFFA040),
        fontSize = 13.sp,
    )
}
