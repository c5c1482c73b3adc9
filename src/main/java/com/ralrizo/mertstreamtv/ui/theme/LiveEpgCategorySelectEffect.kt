/*
 * Decides, after a short settle delay, whether the live screen should start loading and which
 * category id to select for the current stream. The busy flags are checked both before and after
 * the delay, so a load started in the meantime takes precedence. With fetching enabled it only
 * chooses an account group; otherwise it resolves the stream's category step by step, and writes
 * state only once a usable answer is found.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlinx.coroutines.delay

/**
 * Side-effect body of the "select category" LaunchedEffect as a suspending function: picks the category
 * (or account group) to show for the selected stream and marks the screen as loading.
 */
suspend fun liveEpgCategorySelectEffect(
    enabled: Boolean,
    categories: List<Category>,
    fetchEnabled: Boolean,
    accountGroups: List<LivePlayerViewModel.AccountCategoryGroup>,
    viewModel: LivePlayerViewModel,
    context: Context,
    streams: List<LiveStream>,
    host: String,
    user: String,
    pass: String,
    loadingState: MutableState<Boolean>,
    otherBusyState: MutableState<Boolean>,
    categoryIdState: MutableState<String>,
    streamIdState: MutableState<Int?>,
    favoritesState: MutableState<Set<String>>,
    selectedStreamState: MutableState<Int?>
) {
    if (!enabled) return
    if (loadingState.value || otherBusyState.value) return // already loading or busy
    // Waits 60 ms when categories are already present and 800 ms while the list is still empty.
    delay(if (categories.isNotEmpty()) 60L else 800L)
    // Checked again because the flags may have changed during the delay.
    if (loadingState.value || otherBusyState.value) return
    if (fetchEnabled) {
        // A composite id whose account key matches an existing group keeps its selection and just
        // starts loading.
        if (LivePlayerViewModel.isGroupedCategoryId(categoryIdState.value) &&
            accountGroups.any { it.accountKey == LivePlayerViewModel.accountKeyOf(categoryIdState.value) }) {
            loadingState.value = true
        } else {
            // Otherwise the first visible group that has categories is chosen, and its first
            // category becomes the composite selection.
            val firstGroup = accountGroups.firstOrNull { !it.hidden && it.categories.isNotEmpty() }
            if (firstGroup != null) {
                categoryIdState.value = LivePlayerViewModel.composeGroupedCategoryId(firstGroup.accountKey, firstGroup.categories.first().categoryId)
                loadingState.value = true
            } else if (accountGroups.isNotEmpty() && accountGroups.all { it.hidden }) {
                // Her hesap gizli — yine de yükle
                loadingState.value = true
            }
        }
        // With fetching enabled no stream-based resolution follows; if no group qualifies and not
        // every group is hidden, nothing changes.
        return
    }
    val autoResolveId = streamIdState.value
    // Favorites count only when the stream id, as a string, is in the favorites set.
    val isInFav = categoryIdState.value == "favorites" && autoResolveId != null && favoritesState.value.contains(autoResolveId.toString())
    val isInFolder = isInFav || categoryIdState.value.startsWith("folder_")
    // Without a stream id there is nothing to resolve, so no flag is set.
    if (autoResolveId == null) return
    val isAccountHeader = categoryIdState.value.startsWith("__acct_header__::")
    // Stream in favorites/folder or already selected: just load
    if ((isInFolder && !isAccountHeader) || (selectedStreamState.value == autoResolveId && !isAccountHeader)) {
        loadingState.value = true
        return
    }
    if (fetchEnabled && (isAccountHeader || !LivePlayerViewModel.isGroupedCategoryId(categoryIdState.value))) {
        // A non-empty result selects the stream, starts loading and switches the category when it
        // differs.
        val foundCat = viewModel.resolveRealCategoryForStreamMultiAccount(context, autoResolveId)
        if (!foundCat.isNullOrEmpty()) {
            selectedStreamState.value = autoResolveId
            loadingState.value = true
            if (foundCat != categoryIdState.value) {
                categoryIdState.value = foundCat
            }
            return
        }
    }
    // Stream is already in the current list: just load
    if (!isAccountHeader && streams.any { it.streamId == autoResolveId }) {
        loadingState.value = true
        return
    }
    // The stream's real category is asked of the view model using the given host, user and pass.
    val realCat = viewModel.resolveRealCategoryForStream(host, user, pass, autoResolveId)
    val resolvedCat = if (realCat.isNullOrEmpty() && fetchEnabled) viewModel.resolveRealCategoryForStreamMultiAccount(context, autoResolveId) else realCat
    // Kategori kanalın hesabına ait bilinen bir kategori mi (bileşik key → hesabın kategorileri;
    // yalın → aktif hesabın kategorileri)
    val inActiveHesap = if (!resolvedCat.isNullOrEmpty() && LivePlayerViewModel.isGroupedCategoryId(resolvedCat)) {
        val acc = LivePlayerViewModel.accountKeyOf(resolvedCat)
        val catId = LivePlayerViewModel.realCategoryIdOf(resolvedCat)
        val grp = viewModel.accountGroups.value.firstOrNull { it.accountKey == acc }
        // A composite id is known only if its account group exists and lists the real category;
        // for example, account key A with category 5 needs group A to contain category 5.
        grp != null && grp.categories.isNotEmpty() && grp.categories.any { it.categoryId == catId }
    } else {
        // A plain id is checked against the categories passed in; an empty list never matches.
        categories.isNotEmpty() && categories.any { it.categoryId == resolvedCat }
    }
    if (resolvedCat.isNullOrEmpty()) {
        // Hiç çözülemedi → kategori değişmeden yükle
        selectedStreamState.value = autoResolveId
        loadingState.value = true
    } else if (inActiveHesap) {
        // Kategori bulundu → seç ve yükle
        selectedStreamState.value = autoResolveId
        loadingState.value = true
        // The category is written only when it differs, so an unchanged id triggers no state
        // update.
        if (resolvedCat != categoryIdState.value) {
            categoryIdState.value = resolvedCat
        }
    }
    // Bilinmeyen kategori → hiçbir şey değişmez
}
