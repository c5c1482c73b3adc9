/*
 * Fetches categories through the view model only when its category list is empty, resets a
 * selected category id of "0" or empty to empty, and logs how long these steps took.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

suspend fun runEpgLoadEffect(
    viewModel: LivePlayerViewModel,
    context: Context,
    url: String,
    user: String,
    pass: String,
    isLoading: MutableState<Boolean>,
    selectedCategoryId: MutableState<String>
) {
    val t = System.currentTimeMillis()
    if (viewModel.categoryList.value.isEmpty()) {
        isLoading.value = true

        viewModel.fetchCategories(context, url, user, pass)
    }
    // Because "0" is turned into an empty id here, runEpgCategorySelectEffect will later pick a
    // category anew.
    if (selectedCategoryId.value == "0" || selectedCategoryId.value.isEmpty()) {
        selectedCategoryId.value = ""
    }
    Log.d("PerfTrace", "LaunchedEffect(url, user, pass) took ${System.currentTimeMillis() - t}ms")
}
