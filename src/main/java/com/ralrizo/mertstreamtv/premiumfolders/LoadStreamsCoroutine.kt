/*
 * Fetches the live streams of the selected category for the current account and publishes the
 * result, leaving out channels the account's preferences mark as hidden.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

/** Loads live streams for the selected category of the active account, dropping hidden channels. */
internal suspend fun loadStreams(
    context: Context, loading: MutableState<Boolean>, accountState: State<Account>,
    streamsState: MutableState<List<LiveStream>>, selectedCategory: State<Category?>
) {
    // With no category selected, nothing loads and loading is left untouched.
    val cat = selectedCategory.value ?: return
    // Unlike category loading, the old streams stay in place until the new list replaces them, and
    // they remain if the request fails.
    loading.value = true
    try {
        val api = RetrofitClient.createApi(accountState.value.url ?: "", accountState.value.user)
        val resp = if (accountState.value.url == "demo") api.getLiveStreams("demo", "demo", cat.categoryId) else api.getLiveStreams(accountState.value.user, accountState.value.pass, cat.categoryId)
        val sKey = PrefsHelper.accountKey(accountState.value)
        val hidden = PrefsHelper.getHiddenChannelIds(context, sKey)
        // Ids are compared as strings, so streamId 42 is dropped when "42" is hidden.
        streamsState.value = resp.filter { s -> s.streamId?.toString() !in hidden }
    } catch (e: Exception) { e.printStackTrace() }
    finally { loading.value = false }
}
