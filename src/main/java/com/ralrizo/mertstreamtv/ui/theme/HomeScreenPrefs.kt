/*
 * Account, history and refresh lookups the home screens make through PrefsHelper and HomePrefs,
 * and the TMDB trending lists of the rich home screen.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.TmdbLanguage
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.AccountStatusRepository
import com.ralrizo.mertstreamtv.home.HomePrefs
import com.ralrizo.mertstreamtv.home.NextEpisodeItem
import com.ralrizo.mertstreamtv.home.NextEpisodeRepository
import com.ralrizo.mertstreamtv.home.PlatformDetector
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.model.TmdbResult

/** Display names of the saved accounts the active profile may see. */
fun PrefsHelper.getSavedAccounts(context: Context): List<String> =
    getVisibleAccounts(context).map { it.name?.takeIf { name -> name.isNotBlank() } ?: it.user }

fun PrefsHelper.getProfileName(context: Context): String = getAccountName(context)

fun PrefsHelper.getPlaylists(context: Context): List<Account> = getAccounts(context)

/** Drops the cached lists and runs the full playlist refresh of the home refresh button. */
suspend fun PrefsHelper.requestContentRefresh(context: Context, url: String, user: String) {
    clearCaches()
    doRefresh(context, url, user, mutableIntStateOf(0), mutableStateOf(true))
}

fun PrefsHelper.getAccountNames(context: Context): List<String> = getSavedAccounts(context)

fun PrefsHelper.getPlaylistName(context: Context): String = getAccountName(context)

fun PrefsHelper.getExpiryDate(context: Context): String = getExpiryText(context)

/** An expiry text is valid unless it is a past date (yyyy-MM-dd or dd.MM.yyyy); "unlimited" texts stay valid. */
fun PrefsHelper.isExpiryValid(expiry: String): Boolean {
    val formats = listOf("yyyy-MM-dd", "dd.MM.yyyy", "dd/MM/yyyy")
    val date = formats.firstNotNullOfOrNull { f ->
        runCatching { java.text.SimpleDateFormat(f, java.util.Locale.US).apply { isLenient = false }.parse(expiry.trim().take(10)) }.getOrNull()
    } ?: return true
    return date.time >= System.currentTimeMillis()
}

fun PrefsHelper.getAskPlayerType(context: Context): Boolean =
    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("ask_player_type", false)

fun PrefsHelper.getRecentItems(context: Context): List<RecentItem> = getHistory(context)

fun PrefsHelper.removeRecent(context: Context, item: RecentItem) = removeFromHistory(context, item.id, item.type)

/** Clears the history of one type; "vod" also clears entries stored as "movie". */
fun PrefsHelper.clearRecent(context: Context, type: String) =
    removeHistoryByTypes(context, if (type == "vod") setOf("vod", "movie") else setOf(type))

suspend fun PrefsHelper.getNextEpisodes(context: Context, url: String, user: String, history: List<RecentItem>): List<NextEpisodeItem> =
    runCatching { NextEpisodeRepository.load(context, url, user, getPassword(context), history) }.getOrDefault(emptyList())

suspend fun PrefsHelper.getAccountInfos(context: Context, url: String, user: String): List<AccountStatusEntry> =
    runCatching { AccountStatusRepository.load(context, url, user) }.getOrDefault(emptyList())

suspend fun PrefsHelper.refresh(context: Context, url: String, user: String) = requestContentRefresh(context, url, user)

/** Makes the saved account with this display name the active one; false when there is none. */
fun PrefsHelper.setActiveAccount(context: Context, name: String): Boolean {
    val account = getVisibleAccounts(context).firstOrNull { (it.name?.takeIf { n -> n.isNotBlank() } ?: it.user) == name } ?: return false
    setServerUrl(context, account.url ?: "")
    setUsername(context, account.user)
    setPassword(context, account.pass)
    setAccountName(context, account.name ?: "")
    RetrofitClient.resetClients()
    clearCaches()
    return true
}

/** Switches to the named account unless premium-only mode is on or it is already active. */
fun PrefsHelper.switchAccount(context: Context, name: String, url: String, user: String, premiumOnly: Boolean): Boolean =
    !premiumOnly && setActiveAccount(context, name)

/** The streaming platforms found among the active account's series categories. */
suspend fun HomePrefs.platforms(context: Context): List<String> =
    platformMatches(context).map { it.platform.name }

suspend fun HomePrefs.platformCounts(context: Context, url: String, user: String): Map<String, Int> =
    platformMatches(context).associate { it.platform.name to it.categoryIds.size }

private suspend fun platformMatches(context: Context) = runCatching {
    PlatformDetector.load(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context))
}.getOrDefault(emptyList())

/** The first accounts of a home account block, as many as its count setting allows (0 = all). */
fun <T> HomePrefs.limitAccounts(context: Context, sectionId: String, accounts: List<T>): List<T> =
    accountCount(context, sectionId).let { if (it <= 0) accounts else accounts.take(it) }

object TmdbService {
    suspend fun getTrendingMovies(): List<TmdbResult> = RetrofitClient.tmdbApi.getTrendingMovies(TmdbLanguage.code()).results.orEmpty()
    suspend fun getTrendingTv(): List<TmdbResult> = RetrofitClient.tmdbApi.getTrendingSeries(TmdbLanguage.code()).results.orEmpty()
}
