/*
 * Gets the visible accounts from PrefsHelper and writes them into listState, replacing any earlier
 * list so that readers of the state recompose.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.Account
import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

internal suspend fun loadVisibleAccounts(context: Context, listState: MutableState<List<Account>>) {
    val list = PrefsHelper.getVisibleAccounts(context)
    listState.value = list
}
