/*
 * Fetches the live categories for the current account and publishes them through the observable
 * loading, categories and error states, filtering them by per-account preferences.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.model.Category
import kotlinx.coroutines.CancellationException

/** Loads live categories for the active account and filters the hidden/locked ones out. */
internal suspend fun loadCategories(
    context: Context, loading: MutableState<Boolean>,
    categories: MutableState<List<Category>>, error: MutableState<String?>, account: State<Account>
) {
    // Old results are cleared first, so a failed request leaves the list empty while loading drops
    // back to false in the finally block.
    loading.value = true; categories.value = emptyList(); error.value = null
    try {
        val api = RetrofitClient.createApi(account.value.url ?: "", account.value.user)
        // An account whose url is "demo" queries with fixed demo credentials.
        val resp = if (account.value.url == "demo") api.getLiveCategories("demo", "demo") else api.getLiveCategories(account.value.user, account.value.pass)
        val sKey = PrefsHelper.accountKey(account.value)
        val hidden = PrefsHelper.getHiddenCategoryIds(context, "live", sKey)
        val locked = PrefsHelper.getLockedIdsForProfile(context, "live", sKey)
        // For example, ids [0, 5, 7] with 7 hidden yield only category 5.
        categories.value = resp.filter { it.categoryId != "0" && it.categoryId != "all" && it.categoryId !in hidden && it.categoryId !in locked }
    } catch (e: Exception) { e.printStackTrace(); if (e !is CancellationException) error.value = e.localizedMessage ?: e.toString() }
    finally { loading.value = false }
}
