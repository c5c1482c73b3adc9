/*
 * Keeps home-screen section settings in one private SharedPreferences file: a visibility flag per
 * section, a user-chosen section order, and per-block account counts. Each section has a short id
 * used in the saved order and a separate preference key for its flag, and prefKeyFor links the
 * two. The account helpers read the same two counts for loading and for display.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import android.content.SharedPreferences

// Ana sayfa bölümlerinin gösterimini ve sırasını tutar.
object HomePrefs {
    /**
     * Every read and write here uses this file name, so all settings share one store.
     */
    private const val PREFS = "mert_stream_prefs"
    const val PLATFORMS = "homeShowPlatforms"
    const val LIVE_TODAY = "homeShowLiveToday"
    const val SPORTS_TODAY = "homeShowSportsToday"
    const val REMINDERS = "homeShowReminders"
    const val NEXT_EPISODE = "homeShowNextEpisode"
    const val FAVORITES = "homeShowFavorites"
    const val RECENT = "homeShowRecentChannels"
    const val RECENT_RADIOS = "homeShowRecentRadios"
    const val RECENT_MOVIES = "homeShowRecentMovies"
    const val RECENT_SERIES = "homeShowRecentSeries"
    const val LIBRARY_RECENT = "homeShowLibraryRecent"
    const val LIBRARY_POPULAR = "homeShowLibraryPopular"
    const val ACCOUNT_STATUS = "homeShowAccountStatus"
    const val ACCOUNT_DETAILS = "homeShowAccountDetails"
    const val ACCOUNT_STATUS_COUNT = "homeAccountStatusCount"
    const val ACCOUNT_DETAILS_COUNT = "homeAccountDetailsCount"
    const val TMDB_TRENDING = "showTmdbTrendingOnHome"

    // Section ids used in the saved section order (independent of the pref key)
    const val SEC_PLATFORMS = "platforms"
    const val SEC_RECENT_CHANNELS = "recent_channels"
    const val SEC_RECENT_RADIOS = "recent_radios"
    const val SEC_NEXT_EPISODE = "next_episode"
    const val SEC_RECENT_MOVIES = "recent_movies"
    const val SEC_RECENT_SERIES = "recent_series"
    const val SEC_REMINDERS = "reminders"
    const val SEC_LIVE_TODAY = "live_today"
    const val SEC_SPORTS_TODAY = "sports_today"
    const val SEC_ACCOUNT_STATUS = "account_status"
    const val SEC_ACCOUNT_DETAILS = "account_details"
    const val SEC_LIBRARY_RECENT = "library_recent"
    const val SEC_LIBRARY_POPULAR = "library_popular"
    const val SEC_FAVORITES = "favorites"
    const val SEC_TMDB = "tmdb"

    /** Default display order of the home sections. */
    val defaultOrder: List<String> = listOf(
        SEC_PLATFORMS,
        SEC_RECENT_CHANNELS,
        SEC_RECENT_RADIOS,
        SEC_NEXT_EPISODE,
        SEC_RECENT_MOVIES,
        SEC_RECENT_SERIES,
        SEC_REMINDERS,
        SEC_LIVE_TODAY,
        SEC_SPORTS_TODAY,
        SEC_ACCOUNT_STATUS,
        SEC_ACCOUNT_DETAILS,
        SEC_LIBRARY_RECENT,
        SEC_LIBRARY_POPULAR,
        SEC_FAVORITES,
        SEC_TMDB
    )

    /**
     * Holds the section ids joined by commas, as written by saveOrder; resetOrder deletes it so
     * order falls back to defaultOrder.
     */
    private const val ORDER_KEY = "homeSectionOrder"

    /** Saved order: known sections first (in that sequence), then missing/new sections appended at the end. */
    fun order(ctx: Context): List<String> {
        val sp: SharedPreferences = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing key yields an empty list, and ids not in defaultOrder are dropped:
        // "tmdb,platforms,old" keeps tmdb then platforms, and the other thirteen sections follow
        // in default order.
        val saved = sp.getString(ORDER_KEY, null)?.split(',')?.filter { it in defaultOrder }.orEmpty()
        return saved + defaultOrder.filter { it !in saved }
    }

    /**
     * Ids are stored as given; order filters out anything unknown when reading.
     */
    fun saveOrder(ctx: Context, ids: List<String>) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ORDER_KEY, ids.joinToString(",")).apply()
    }

    fun resetOrder(ctx: Context) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(ORDER_KEY).apply()
    }

    /**
     * Any id not listed, including SEC_TMDB, maps to TMDB_TRENDING.
     */
    fun prefKeyFor(sectionId: String): String = when (sectionId) {
        SEC_PLATFORMS -> PLATFORMS
        SEC_LIVE_TODAY -> LIVE_TODAY
        SEC_SPORTS_TODAY -> SPORTS_TODAY
        SEC_REMINDERS -> REMINDERS
        SEC_NEXT_EPISODE -> NEXT_EPISODE
        SEC_FAVORITES -> FAVORITES
        SEC_RECENT_CHANNELS -> RECENT
        SEC_RECENT_RADIOS -> RECENT_RADIOS
        SEC_RECENT_MOVIES -> RECENT_MOVIES
        SEC_RECENT_SERIES -> RECENT_SERIES
        SEC_LIBRARY_RECENT -> LIBRARY_RECENT
        SEC_LIBRARY_POPULAR -> LIBRARY_POPULAR
        SEC_ACCOUNT_STATUS -> ACCOUNT_STATUS
        SEC_ACCOUNT_DETAILS -> ACCOUNT_DETAILS
        else -> TMDB_TRENDING
    }

    /**
     * Used by get when a key was never set. TMDB, recent radios, sports today and account details
     * start hidden. Recent movies and series copy the stored recent-channels flag, which itself
     * defaults to true. All other sections start shown.
     */
    private fun default(ctx: Context, key: String): Boolean = when (key) {
        TMDB_TRENDING, RECENT_RADIOS -> false
        // Varsayılan olarak son kanallar ayarını izler.
        RECENT_MOVIES, RECENT_SERIES -> ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(RECENT, true)
        HomePrefs.SPORTS_TODAY, HomePrefs.ACCOUNT_DETAILS -> false
        else -> true
    }

    /**
     * The default is computed on every call, so an unset recent-movies flag follows changes to the
     * recent-channels flag.
     */
    fun get(ctx: Context, key: String): Boolean =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, default(ctx, key))

    fun set(ctx: Context, key: String, value: Boolean) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    /**
     * Only SEC_ACCOUNT_DETAILS has its own key; every other id shares the account-status count.
     */
    fun accountCountKey(sectionId: String): String =
        if (sectionId == SEC_ACCOUNT_DETAILS) ACCOUNT_DETAILS_COUNT else ACCOUNT_STATUS_COUNT

    /** Accounts shown in a given account block; 0 = all. */
    fun accountCount(ctx: Context, sectionId: String): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(accountCountKey(sectionId), 5)

    fun setAccountCount(ctx: Context, sectionId: String, value: Int) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(accountCountKey(sectionId), value).apply()
    }

    /** Largest per-block account setting; 0 (all) in any block → no limit. Number of accounts to load. */
    fun maxAccountsToLoad(ctx: Context): Int {
        // Both counts default to 5 when unset.
        val a = accountCount(ctx, SEC_ACCOUNT_STATUS)
        val b = accountCount(ctx, SEC_ACCOUNT_DETAILS)
        // For example, counts of 3 and 7 load 7 accounts. A 0 in either block means that block
        // shows all accounts, so loading has no cap.
        return if (a <= 0 || b <= 0) Int.MAX_VALUE else maxOf(a, b)
    }

    /** Limits the account list by the block's count; 0 = all. Keeps the list order. */
    fun <T> limitAccounts(ctx: Context, sectionId: String, list: List<T>): List<T> {
        // With n=5 and 12 accounts, this returns the first five; if n exceeds the list size, take
        // returns the whole list.
        val n = accountCount(ctx, sectionId)
        return if (n <= 0) list else list.take(n)
    }
}
