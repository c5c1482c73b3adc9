/*
 * Publishes the filtered folder list as the visible one by assigning the same list reference to
 * the second state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState

internal suspend fun <T> copyListState(filteredFoldersList: MutableState<List<T>>, visibleFolderItems: MutableState<List<T>>) {
                visibleFolderItems.value = filteredFoldersList.value
}
