/*
 * Wraps a selectable list as a callable composable, holding every input it needs in one object so
 * that invoke() can be called from a composition. invoke() builds a LazyColumn with 8 dp gaps
 * between items. It hands all inputs, including the two shared mutable states and the focus
 * requester, to SelectionListContent, which supplies the list body.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

class SelectionScreenLambda9(
    private val context: Context,
    private val selectedState: MutableState<String>,
    private val secondaryState: MutableState<String>?,
    private val focusRequester: FocusRequester,
    private val title: String,
    private val subtitle: String,
    private val items: List<SelectionOption>,
    private val onOptionalAction: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onItemSelected: (String) -> Unit,
    private val enabled: Boolean
) {
    /**
     * Must run inside a composition, because both remember and LazyColumn are composable calls.
     */
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
                .heightIn(max = 300.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            // The list content is rebuilt only when one of these inputs changes.
            content = remember(
                this.enabled,
                this.context,
                this.items,
                this.title,
                this.subtitle,
                this.onItemSelected,
                this.onOptionalAction,
                this.onConfirm
            ) { SelectionListContent(this.context, this.selectedState, this.secondaryState, this.focusRequester, this.title, this.subtitle, this.items, this.onOptionalAction, this.onConfirm, this.onItemSelected, this.enabled) },
        )
    }
}
