/*
 * Places the search field as the title of a Material 3 top app bar with a deepGrayColor
 * background. Every argument is passed to SearchFieldContent unchanged and by position, so the
 * order here must match that function's parameter order.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
fun SearchTopBarContent(
    focusRequester: FocusRequester,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    focusRequesters: List<FocusRequester>,
    onQueryChange: (String) -> Unit,
    query: MutableState<String>,
    searchActive: MutableState<Boolean>,
    submitted: MutableState<Boolean>,
    loading: MutableState<Boolean>
) {
    // The bar only lays out and colors the title slot; the field itself handles all input and
    // state.
    TopAppBar(
        title = {
            SearchFieldContent(
                focusRequester,
                context,
                keyboardController,
                focusManager,
                focusRequesters,
                onQueryChange,
                query,
                searchActive,
                submitted,
                loading
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = deepGrayColor)
    )
}
