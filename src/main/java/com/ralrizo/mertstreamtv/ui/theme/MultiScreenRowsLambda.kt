/*
 * Renders one row per (id, label) pair in a column with 8 dp between rows. The row whose id equals
 * selectedState's value gets a filled check icon, and every other row gets an empty radio icon.
 * Each row also gets its own FocusRequester and a SelectionClickAction that is handed the row id,
 * the context and both shared states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import unnamed.SelectionClickAction

internal class MultiScreenRowsLambda(
    private val items: List<Pair<String, String>>,
    private val context: android.content.Context,
    private val selectedState: MutableState<String?>,
    private val focusState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items.forEach { item ->
                val itemId = item.first
                val label = item.second
                // Reading selectedState.value here makes every row recompose when it changes. If
                // no id matches, no row is checked, and if ids repeat, every matching row is
                // checked.
                val icon = if (selectedState.value == itemId) Icons.Default.CheckCircle else Icons.Default.RadioButtonUnchecked
                // This remember sits inside forEach, so its slot follows call position; each row
                // keeps its requester only while the item count and order stay the same.
                val itemFocusRequester = remember { FocusRequester() }
                // The click action is rebuilt only when itemId or context changes, so the same
                // instance is reused across ordinary recompositions.
                OptionDialogItem(label, icon, itemFocusRequester, remember(itemId, context) { SelectionClickAction(itemId, context, selectedState, focusState, 1) })
            }
        }
    }
}
