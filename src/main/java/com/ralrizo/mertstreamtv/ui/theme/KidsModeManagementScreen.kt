/*
 * Builds a Compose screen where the user picks an account, a content tab and a category, loads
 * that category's streams from the account's server, and marks or unmarks them for kids mode. Two
 * LaunchedEffects chain the loading. Changing the tab or account reloads the category list and
 * clears the chosen category, which restarts the second effect and empties the stream list.
 * Picking a category then loads its streams (loadKidsModeItems). All state lives in remembered holders handed to
 * KidsModeContent, and saving goes through updateKidsRecents, which writes the list to shared
 * preferences as JSON.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.google.gson.Gson
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.AccountIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KidsModeManagementScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so the account list is read once per time this screen enters
    // composition and is not refreshed while it stays shown.
    val accountsList = remember { PrefsHelper.getVisibleAccounts(context).filterNotNull() }
    val activeIdentity = remember {
        AccountIdentity.buildIdentity(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context))
    }
    val selectedAccount = remember {
        // Preselects the account whose identity matches the stored server URL and username,
        // falling back to the first account; with no accounts it is null and both effects return
        // early.
        mutableStateOf(accountsList.firstOrNull { AccountIdentity.identityOf(it) == activeIdentity } ?: accountsList.firstOrNull())
    }
    val selectedTab = remember { mutableIntStateOf(0) }
    val tabs = listOf(
        AppStrings.composeString(R.string.tab_live_tv),
        AppStrings.composeString(R.string.tab_movies),
        AppStrings.composeString(R.string.tab_series)
    )
    // Read in parallel with tabs and the when branches below: index 0 is "live", 1 is "vod", and 2
    // or any other index falls to the series branch, so a new tab needs entries in all three.
    val consumptionTypes = listOf("live", "vod", "series")

    val categories = remember { mutableStateOf<List<Category>>(emptyList()) }
    val selectedCategory = remember { mutableStateOf<Category?>(null) }
    val categoryStreams = remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    val isLoading = remember { mutableStateOf(false) }

    val kidsItems = remember { mutableStateOf(PrefsHelper.getKidsModeItems(context).toMutableList()) }
    val dailyLimit = remember {
        // A stored value is read once here; 0 is used when no limit has been saved.
        mutableIntStateOf(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("kids_daily_limit_minutes", 0))
    }

    // Recomputed only when kidsItems.value is replaced by a different list; updateKidsRecents
    // assigns a fresh copy for this reason. The pair includes type because one id can appear under
    // two content types.
    val kidsKeys = remember(kidsItems.value) { kidsItems.value.map { it.id to it.type }.toSet() }

    // Restarts when the tab or account changes, cancelling any load still in flight for the
    // previous choice.
    LaunchedEffect(selectedTab.intValue, selectedAccount.value) {
        val account = selectedAccount.value ?: return@LaunchedEffect
        // Clearing the category also restarts the stream effect below, so streams from the old tab
        // or account never stay on screen.
        selectedCategory.value = null
        categoryStreams.value = emptyList()
        categories.value = emptyList()
        isLoading.value = true
        try {
            val api = RetrofitClient.createApi(account.url ?: "", account.user)
            val rawCategories = withContext(Dispatchers.IO) {
                when (selectedTab.intValue) {
                    0 -> api.getLiveCategories(account.user, account.pass)
                    1 -> api.getVodCategories(account.user, account.pass)
                    else -> api.getSeriesCategories(account.user, account.pass)
                }
            }
            // On failure the category list stays empty and the exception is only printed.
            categories.value = PrefsHelper.sortCategories(context, consumptionTypes[selectedTab.intValue], rawCategories, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Reset in finally so a failed request does not leave the loading state on.
            isLoading.value = false
        }
    }

    // Runs whenever the category, tab or account changes; streams are emptied first, so a null
    // category leaves an empty list without any request.
    LaunchedEffect(selectedCategory.value, selectedTab.intValue, selectedAccount.value) {
        categoryStreams.value = emptyList()
        loadKidsModeItems(selectedCategory, selectedAccount, isLoading, selectedTab, categoryStreams)
    }

    Scaffold(
        containerColor = deepGrayColor,
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(AppStrings.composeString(R.string.kids_mode_management_title), fontWeight = FontWeight.Bold) }
            )
        }
    ) { padding ->
        KidsModeContent(
            accountsList = accountsList,
            context = context,
            dailyLimit = dailyLimit,
            selectedAccount = selectedAccount,
            tabs = tabs,
            selectedTab = selectedTab,
            categories = categories,
            selectedCategory = selectedCategory,
            kidsKeys = kidsKeys,
            categoryStreams = categoryStreams,
            kidsItems = kidsItems,
            consumptionTypes = consumptionTypes,
            isLoading = isLoading,
            padding = padding
        )
    }
}

/**
 * Returns null when no account is selected or the stream has neither streamId nor seriesId.
 * streamId wins: a stream with streamId 42 and seriesId 7 yields id "42". The type comes from the
 * current tab, so the tab must match the streams being converted.
 */
fun toRecentItem(
    consumptionTypes: List<String>,
    selectedAccount: MutableState<Account?>,
    selectedTab: MutableIntState,
    stream: LiveStream
): RecentItem? {
    val account = selectedAccount.value ?: return null
    val recentId = stream.streamId?.toString() ?: stream.seriesId?.toString() ?: return null
    // The icon falls back from streamIcon to cover to an empty string.
    return RecentItem(
        recentId,
        stream.name ?: "",
        stream.streamIcon ?: stream.cover ?: "",
        consumptionTypes[selectedTab.intValue],
        stream.categoryId,
        stream.customUrl,
        AccountIdentity.identityOf(account)
    )
}

// Adds (or removes) every stream of the shown category to (or from) the kids mode list and saves it.
fun updateKidsRecents(
    context: Context,
    kidsItems: MutableState<MutableList<RecentItem>>,
    categoryStreams: MutableState<List<LiveStream>>,
    consumptionTypes: List<String>,
    selectedAccount: MutableState<Account?>,
    selectedTab: MutableIntState,
    add: Boolean
) {
    // Works on a copy so the final assignment stores a new list instance, which changes the key
    // that kidsKeys is remembered with.
    val current = kidsItems.value.toMutableList()
    categoryStreams.value.forEach { stream ->
        val recentItem = toRecentItem(consumptionTypes, selectedAccount, selectedTab, stream) ?: return@forEach
        // Entries match on id and type together, so adding skips items already present instead of
        // duplicating them.
        val exists = current.any { it.id == recentItem.id && it.type == recentItem.type }
        if (add && !exists) current.add(recentItem)
        // Removes every entry with that id and type, including any duplicates stored earlier.
        if (!add && exists) current.removeAll { it.id == recentItem.id && it.type == recentItem.type }
    }

    val gson = Gson()
    val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
    // The list is stored under a key built from PrefsHelper.getCanonicalSuffix, in the same
    // preferences file the daily limit is read from.
    val key = "kids_mode_" + PrefsHelper.getCanonicalSuffix(context)
    prefs.edit().putString(key, gson.toJson(current)).apply()
    // The cache is nulled after the write so PrefsHelper does not keep serving the list as it was
    // before this change.
    PrefsHelper.clearCaches()
    // apply() writes in the background, but the UI state is updated at once so the marks change
    // without waiting for the disk.
    kidsItems.value = current
}

/** The streams of one category of the account, from the content tab's list: 0 live, 1 movies, else series. */
suspend fun fetchKidsModeItems(api: XtreamApi, account: Account, category: Category, offset: MutableIntState): List<LiveStream> {
    val categoryId = category.categoryId
    return when (offset.intValue) {
        0 -> api.getLiveStreams(account.user, account.pass, categoryId)
        1 -> api.getVodStreams(account.user, account.pass, categoryId, null, null)
        else -> api.getSeriesStreams(account.user, account.pass, categoryId, null, null)
    }
}
