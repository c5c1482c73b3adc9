/*
 * Fetches the live channels of the selected category for the selected account and stores them in
 * shared Compose state, raising the loading flag for the duration of the request. It reads source
 * and category at call time and returns without touching any state unless the source is an account
 * source holding an account and a category is chosen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Channel
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category

internal class ChannelLoadSuspend(
    private val sourceSelectionState: MutableState<MultiScreenChannelSource?>,
    private val selectedCategoryState: MutableState<Category?>,
    private val isLoadingState: MutableState<Boolean>,
    private val channelsState: MutableState<List<Channel>>
) : suspend () -> Unit {

    override suspend fun invoke() {
        val source = sourceSelectionState.value as? MultiScreenChannelSource.FromAccount ?: return
        val account = source.account ?: return
        val category = selectedCategoryState.value ?: return

        isLoadingState.value = true
        try {
            val url = account.url
            val api = RetrofitClient.getApi(url ?: "", account.user)
            // The demo account always uses the fixed demo credentials
            if (account.url == "demo") {
                channelsState.value = api.getLiveStreams("demo", "demo", category.categoryId)
            } else {
                channelsState.value = api.getLiveStreams(account.user, account.pass, category.categoryId)
            }
        } catch (e: Exception) {
            // On failure the previous channel list stays in place.
            e.printStackTrace()
        } finally {
            isLoadingState.value = false
        }
    }
}
