/*
 * Keeps an in-memory search index of channels, publishes its progress through observable Compose
 * state, and answers title and actor queries against it. initIndex reads the active account from
 * PrefsHelper and skips the rebuild when the credential triple and the active source set are
 * unchanged. Otherwise it launches one background job (SearchIndexInitTask) that indexes the live
 * streams, then the VOD and series of each source. search (searchDeep) and findActorWorksInLibrary
 * read that queue, and both compare text through normalizeTitle, so stored cleanName
 * values and queries must be normalised the same way. reset cancels the job and clears the state,
 * so the next initIndex always rebuilds.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.api.XtreamApi
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SearchIndexManager {
    // Observable state
    val indexReady = mutableStateOf(false)
    /**
     * True only while a build job runs, because the job's finally block clears it even on failure
     * or cancellation.
     */
    val indexing = mutableStateOf(false)
    val isReady get() = indexReady
    val isBuilding get() = indexing
    /** Bumped each time a batch makes the index ready and when a build ends, so an open search reruns. */
    val indexVersion = mutableIntStateOf(0)
    /**
     * Set to 100 when a build completes; reset leaves it unchanged.
     */
    val indexProgress = mutableIntStateOf(0)

    // Search items cache
    val searchItems = ConcurrentLinkedQueue<PreparedSearchItem>()

    // Track key to detect changes (server+user+pass tuple)
    var indexKey = Triple("", "", "")
    /**
     * Account keys used for the last build. A different set forces a rebuild even when the
     * credentials match, and only M3U channels from these accounts are indexed.
     */
    var sourceIds: Set<String> = emptySet()
    private var indexJob: Job? = null
    /**
     * The SupervisorJob keeps the scope usable after a failed or cancelled build, so later
     * launches still run.
     */
    private val indexScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val parenYearPattern = Regex("\\(\\d{4}\\)")
    private val bracketPattern = Regex("\\[.*?]")
    /**
     * Matches a standalone year from 1900 to 2099, for example "1999" but not "21999".
     */
    private val yearPattern = Regex("\\b(19|20)\\d{2}\\b")
    private val qualityTagPattern = Regex(
        "(?i)\\b(4k|uhd|1080p|720p|h265|hevc|dual|tr-en|tr|en|dublaj|altyazili|web-dl|bluray|remux|h264|x264|x265|itunes|nf|amzn|dnp|dsnp|web|rip|hd|sd|fhd|hdtv|webrip|brrip|dvdrip|xvid|1.sezon|2.sezon|3.sezon|4.sezon|5.sezon)\\b"
    )
    private val nonAlnumPattern = Regex("[^a-z0-9 ]")
    private val whitespacePattern = Regex("\\s+")

    // Turkish-aware lowercase, then strips years, bracketed parts, quality tags and punctuation
    fun normalizeTitle(s: String): String {
        if (s.isEmpty()) return ""
        // With the Turkish locale, "I" lowercases to dotless "ı", which the next step folds to
        // "i". For example, "IZMIR" becomes "izmir".
        var n = s.lowercase(Locale("tr"))
        n = n.replace("ı", "i").replace("ğ", "g").replace("ü", "u")
            .replace("ş", "s").replace("ö", "o").replace("ç", "c")
        // Parenthesised years and brackets are removed before bare years and tags. For example,
        // "Dune (2021) [4K] 1080p" becomes "dune   [4k] 1080p", then "dune    1080p", and is
        // finally trimmed to "dune".
        n = n.replace(parenYearPattern, " ")
        n = n.replace(bracketPattern, " ")
        n = n.replace(yearPattern, " ")
        n = n.replace(qualityTagPattern, " ")
        n = n.replace(nonAlnumPattern, " ")
        n = n.replace(whitespacePattern, " ")
        return n.trim()
    }

    /** Cancels in-flight indexing and clears the index state. */
    fun reset() {
        indexJob?.cancel()
        searchItems.clear()
        indexReady.value = false
        indexing.value = false
        // Together with indexReady being false, this stops initIndex from returning early on its
        // next call.
        indexKey = Triple("", "", "")
    }

    // Looks the actor up on TMDB and returns the indexed VOD/series items matching the actor's credits
    suspend fun findActorWorksInLibrary(actorName: String): List<PreparedSearchItem> = withContext(Dispatchers.Default) {
        if (actorName.isBlank()) return@withContext emptyList()
        try {
            val normalizedName = normalizeTitle(actorName)
            val api = RetrofitClient.getTmdbApi()
            val people = api.searchPerson(actorName, "tr-TR").results ?: return@withContext emptyList()
            // Takes the first TMDB result whose name equals the query, either ignoring case or
            // after normalisation. With no match, the method returns an empty list.
            val person = people.firstOrNull { result ->
                result.name?.lowercase(Locale("tr")) == actorName.lowercase(Locale("tr")) ||
                    result.name?.let { normalizeTitle(it) } == normalizedName
            }
            val personId = person?.id ?: return@withContext emptyList()
            val credits = api.getPersonCredits(personId, "tr-TR")
            // Credit titles are normalised so they compare directly with cleanName. Matching is by
            // exact equality, not substring.
            val titles = credits.cast
                ?.mapNotNull { cast -> (cast.title ?: cast.originalTitle)?.let { normalizeTitle(it) } }
                ?.toSet()
                ?: emptySet()
            if (titles.isEmpty()) return@withContext emptyList()
            // Keeps only vod and series items, deduplicated by streamId, or by seriesId when
            // streamId is null.
            searchItems
                .filter { (it.type == "vod" || it.type == "series") && titles.contains(it.cleanName) }
                .distinctBy { it.stream.streamId ?: it.stream.seriesId }
        } catch (e: Exception) {
            // Any failure, including a network error, is logged and results in an empty list.
            Log.e("SearchIndexManager", "findActorWorksInLibrary failed", e)
            emptyList()
        }
    }

    /**
     * Builds the search index in the background through SearchIndexInitTask.
     * Cancels any previous indexing job.
     */
    fun initIndex(context: Context, forceRebuild: Boolean = false) {
        val s = PrefsHelper.getServerUrl(context)
        val u = PrefsHelper.getUsername(context)
        val p = PrefsHelper.getPassword(context)
        val newKey = Triple(s, u, p)
        // Every stored account is indexed, so a change in the accounts rebuilds the index.
        val currentSourceIds = PrefsHelper.getAccounts(context).map { PrefsHelper.accountKey(it) }.toSet()

        // Returns early only when not forced, a finished index exists, and both the credentials
        // and the source set are unchanged.
        if (!forceRebuild && indexReady.value && indexKey == newKey && sourceIds == currentSourceIds) return
        // An empty server or username prevents a build, but an empty password does not.
        if (s.isEmpty() || u.isEmpty()) return

        indexJob?.cancel()
        indexJob = indexScope.launch {
            SearchIndexInitTask(newKey, currentSourceIds, s, u, p, context.applicationContext).run(this)
        }
    }

    suspend fun loadVodCategoryNames(api: XtreamApi, username: String, password: String) =
        VodCategoriesLoader(api, username, password).load()

    suspend fun loadSeriesCategoryNames(api: XtreamApi, username: String, password: String) =
        loadSeriesCategories(api, username, password)

    suspend fun loadLiveCategoryNames(api: XtreamApi, username: String, password: String) =
        loadLiveCategories(api, username, password)

    suspend fun indexRemainingCategories(
        multiAccount: Boolean, accounts: List<Account>, serverUrl: String, username: String, password: String,
        api: XtreamApi, vodCategories: Map<String, String>, seriesCategories: Map<String, String>
    ) = indexAllSources(multiAccount, accounts, serverUrl, username, password, api, vodCategories, seriesCategories)

    // Must be called from a coroutine
    suspend fun search(query: String): List<PreparedSearchItem> = searchDeep(query)

    suspend fun search(context: Context, query: String): List<PreparedSearchItem> = searchDeep(query)

    fun setIndexing(v: Boolean) {
        indexing.value = v
        if (!v) indexVersion.intValue++
    }
    fun setIndexReady(v: Boolean) {
        indexReady.value = v
        if (v) indexVersion.intValue++
    }
}
