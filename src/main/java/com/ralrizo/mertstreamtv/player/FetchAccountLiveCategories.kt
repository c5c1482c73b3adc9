/*
 * Fetches the live category list for one account's credentials through the given API.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import kotlinx.coroutines.CancellationException

private suspend fun LivePlayerViewModel.fetchAccountLiveCategories(
    api: XtreamApi, account: Account
): List<Category> {
    return api.getLiveCategories(account.user, account.pass)
}

/**
 * Body of fetchGroupedLiveCategoriesIfMultiAccount: one group per account, its categories under
 * grouped ids; an account whose fetch fails gets an empty group marked hasError. Expanded state
 * is kept from the groups shown before.
 */
internal suspend fun fetchGroupedLiveCategoriesAsync(accounts: List<Account>, context: Context, vm: LivePlayerViewModel) {
    val previous = vm.accountGroups.value.associateBy { it.accountKey }
    val groups = accounts.map { account ->
        val key = PrefsHelper.accountKey(account)
        val base = account.url.orEmpty()
        val (categories, failed) = try {
            vm.fetchAccountLiveCategories(RetrofitClient.getApi(base, account.user), account).map {
                it.copy(categoryId = LivePlayerViewModel.composeGroupedCategoryId(key, it.categoryId))
            } to false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList<Category>() to true
        }
        LivePlayerViewModel.AccountCategoryGroup(
            accountKey = key,
            accountName = account.name?.takeIf { it.isNotBlank() } ?: account.user,
            accountUrl = base,
            accountUser = account.user,
            accountPass = account.pass,
            categories = categories,
            isExpanded = previous[key]?.isExpanded ?: true,
            hasError = failed,
            hidden = key in ProfileManager.getActive(context).hiddenAccounts
        )
    }
    vm.accountGroups.value = groups
    vm.lastAccountKeys = groups.map { it.accountKey }.toSet()
    vm.lastGroupsFetchTime = System.currentTimeMillis()
    vm.applyLiveFiltersAfterGroups(context)
}
