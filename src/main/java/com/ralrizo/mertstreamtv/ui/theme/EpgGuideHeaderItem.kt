/*
 * Draws the all-categories row of the guide's category list, which receives focus through the
 * given requester and, when clicked, runs an action built from the query and visibility states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.ScreenStateAction

@Composable
internal fun LazyItemScope.EpgGuideHeaderItem(
    focusRequester: FocusRequester,
    queryState: MutableState<String?>,
    visibleState: MutableState<Boolean>
) {
    CategoryDialogRow(
        title = AppStrings.composeString(R.string.category_all),
        selected = queryState.value == null,
        modifier = Modifier.focusRequester(focusRequester),
        onClick = remember { ScreenStateAction(queryState, visibleState, 9) }
    )
}
