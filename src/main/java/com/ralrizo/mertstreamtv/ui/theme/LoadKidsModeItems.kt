/*
 * Fetches the live streams for the selected account and category on the IO dispatcher and
 * publishes them to the shared items state, with the loading flag set around the work.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadKidsModeItems(
    selectedCategory: MutableState<Category?>,
    selectedAccount: MutableState<Account?>,
    isLoading: MutableState<Boolean>,
    offset: MutableIntState,
    items: MutableState<List<LiveStream>>,
) {
    // Returns before the loading flag is touched when no category or account is selected.
    val cat = selectedCategory.value ?: return
    val account = selectedAccount.value ?: return
    isLoading.value = true
    try {
        val api = RetrofitClient.createApi(account.url ?: "", account.user)
        val result = withContext(Dispatchers.IO) { fetchKidsModeItems(api, account, cat, offset) }
        items.value = result
    } catch (e: Exception) {
        // Failures are only logged, so items keeps its previous list.
        e.printStackTrace()
    } finally {
        isLoading.value = false
    }
}
