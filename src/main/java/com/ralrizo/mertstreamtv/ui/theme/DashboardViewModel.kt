/*
 * Keeps the Compose state for a dashboard's category list, genre selection and recently added rows
 * for vod, series and live content. applyFiltersAndSorting rebuilds the visible category list from
 * currentCategories whenever premium folders emit from the database or the premium-only preference
 * changes, but only while activeType is "vod" or "series". Recently added rows are first filled
 * from a JSON copy in SharedPreferences and then refreshed by an IO coroutine; the companion's
 * cacheRecentlyAdded writes that copy under the same key scheme. A playlist refresh callback and a
 * preference listener are registered in init and removed in onCleared.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.genres.GenreItem
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardViewModel(application: Application) : AndroidViewModel(application) {

    // Veri Kiracıları (Data Holders)
    val categories = mutableStateOf<List<Category>>(emptyList())
    /**
     * An empty string means no category is selected; premium-only mode sets this to the first
     * folder's id, or to "" when there are no folders.
     */
    val selectedCategoryId = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val selectedCategoryKey = mutableStateOf("")
    val selectedGenreLabel = mutableStateOf("")
    val selectedGenre = mutableStateOf<GenreItem?>(null)
    /**
     * Records the content type the selected genre was chosen for, so the genre_active entry is
     * only re-added when the list for that same type is rebuilt.
     */
    var genreType = ""
    val genreCategories = mutableStateOf<List<LiveStream>>(emptyList())
    val genreLoading = mutableStateOf(false)
    val genreActive = mutableStateOf(false)

    /**
     * Null means the list has not been loaded yet, which is different from an empty list.
     */
    val liveStreamsState = mutableStateOf<List<LiveStream>?>(null)

    /** Server, user and password of the account the screens browse, when one is set. */
    val activeCredentials = mutableStateOf<Triple<String, String, String>?>(null)
    val seriesState = mutableStateOf<List<LiveStream>?>(null)
    val premiumFolders = mutableStateOf<List<PremiumFolderWithItems>>(emptyList())
    val itemStates = mutableStateMapOf<String, Any>()

    /**
     * These stay null until filled; prefetchRecentlyAdded only reads the disk copy while the
     * matching value is still null.
     */
    val vodRecentlyAdded = mutableStateOf<List<LiveStream>?>(null)
    val seriesRecentlyAdded = mutableStateOf<List<LiveStream>?>(null)
    /**
     * Guard flags: while one is true, prefetchRecentlyAdded will not start a second fetch for that
     * type.
     */
    val vodPrefetching = mutableStateOf(false)
    val seriesPrefetching = mutableStateOf(false)

    /**
     * The raw, unfiltered category list; it is kept so filters can be reapplied when folders or
     * preferences change.
     */
    var currentCategories = emptyList<Category>()
    /**
     * Each value pairs a stream list with a Long; in this class the map is only cleared.
     */
    val loadedKeys = java.util.LinkedHashMap<String, Pair<List<LiveStream>, Long>>()
    /**
     * 20 × 60 × 1000 = 1,200,000 ms.
     */
    internal val cacheTtlMillis = 20 * 60 * 1000L // 20 dakika cache süresi

    /**
     * Jobs are kept so they can be cancelled; selectGenre cancels genreJob first, so only the
     * latest genre load keeps running.
     */
    private var genreJob: kotlinx.coroutines.Job? = null
    private var vodPrefetchJob: kotlinx.coroutines.Job? = null
    private var seriesPrefetchJob: kotlinx.coroutines.Job? = null

    /**
     * Identify the current source; null after a reset or playlist invalidation, which stops the
     * folder collector and the preference listener from rebuilding categories.
     */
    var activeType: String? = null
    var activeSearch: String? = null
    var activeUser: String? = null
    var activePassword: String? = null
    internal var lastFetchTime = 0L
    internal var prefetchDone = false

    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly, and the same
     * instance is needed to unregister in onCleared.
     */
    private val prefsListener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "premium_only_mode_enabled" && (activeType == "vod" || activeType == "series")) {
            // The check above guarantees activeType is "vod" or "series" here, so the !! holds
            // unless the value changes between the two reads.
            val typeToReload = activeType!!
            applyFiltersAndSorting(getApplication(), typeToReload, currentCategories)
        }
    }

    /**
     * Stored as one lambda instance so the same reference can be added in init and removed in
     * onCleared. Unlike resetState, it also clears prefetchDone but leaves the displayed
     * categories and currentCategories in place.
     */
    private val playlistInvalidator: () -> Unit = {
        lastFetchTime = 0L
        prefetchDone = false
        activeType = null
        activeSearch = null
        activeUser = null
        activePassword = null
        itemStates.clear()
        loadedKeys.clear()
        vodRecentlyAdded.value = null
        seriesRecentlyAdded.value = null
        vodPrefetching.value = false
        seriesPrefetching.value = false
        vodPrefetchJob?.cancel()
        vodPrefetchJob = null
        seriesPrefetchJob?.cancel()
        seriesPrefetchJob = null
    }

    init {
        // The collection runs for the whole life of the view model and stops when viewModelScope
        // is cancelled.
        viewModelScope.launch {
            try {
                val db = com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDatabase.getDatabase(application)
                db.premiumFolderDao().observeFolders().collect { folders ->
                    premiumFolders.value = folders
                    // Copied to a local so the same value is tested and passed on.
                    val type = activeType
                    if (type == "vod" || type == "series") {
                        // Zaten yüklenmiş bir tür varsa kategorileri hemen tekrar uygula
                        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                            applyFiltersAndSorting(getApplication(), type, currentCategories)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure ends the observation, and premiumFolders keeps its last emitted
                // value.
                android.util.Log.e("MertStream", "Premium klasorler gozlenemedi: " + e.message)
            }
        }
        application.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(prefsListener)
        com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine.refreshCallbacks.addIfAbsent(playlistInvalidator)
    }




    override fun onCleared() {
        com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine.refreshCallbacks.remove(playlistInvalidator)
        getApplication<Application>().getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(prefsListener)
        super.onCleared()
    }


    /**
     * Builds the category list for a type and may be called off the main thread, so every state
     * write is launched on Main. For example, with type "vod", premium unlocked and a "movie"
     * folder with id 5 named "Action", folderCategories holds Category("premium_dash_folder_5",
     * "Action").
     */
    internal fun applyFiltersAndSorting(context: android.content.Context, type: String, sourceCategories: List<Category>) {
        val isPremiumOnlyMode = com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode.isPremiumOnlyModeEnabled(context)
        val isVOD = type == "vod"
        val isSeries = type == "series"
        
        // Folder entries only appear for vod or series and only when premium is unlocked;
        // otherwise the list is empty.
        val folderCategories = if ((isVOD || isSeries) && com.ralrizo.mertstreamtv.PrefsHelper.isPremiumUnlocked(context)) {
            val folderType = if (isVOD) "movie" else "series"
            premiumFolders.value
                .filter { it.folder.type == folderType }
                .map { Category("premium_dash_folder_" + it.folder.id, it.folder.folderName) }
        } else {
            emptyList()
        }

        // In premium-only mode the folder entries replace the whole list, and the normal filtering
        // below is skipped.
        if (isPremiumOnlyMode && (isVOD || isSeries)) {
            viewModelScope.launch(Dispatchers.Main) {
                setCategories(folderCategories)
                selectedCategoryId.value = folderCategories.firstOrNull()?.categoryId ?: ""
                setLoading(false)
            }
            return
        }

        // Hidden ids are stored per type; the filter also always drops the ids "all" and "0",
        // whatever the user has hidden.
        val hiddenIds = com.ralrizo.mertstreamtv.PrefsHelper.getHiddenCategoryIds(context, type)
        val showRecentlyAdded = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getBoolean("show_recently_added", true)

        // 1) Filtre: gizli olmayan kategorileri al
        val filteredCategories = sourceCategories.filter { !hiddenIds.contains(it.categoryId) && it.categoryId != "all" && it.categoryId != "0" }

        // 2) Kullanıcının özel sıralamasını uygula
        val sortedCategories = com.ralrizo.mertstreamtv.PrefsHelper.sortCategories(context, type, filteredCategories)

        // 3) Özel kategorileri (sonra izle, favoriler, geçmiş, son eklenenler, türler) en üste ekle
        val mutableList = mutableListOf<Category>()
        
        // Fixed entries go before the provider categories in this order: watch later, favorites,
        // history.
        if (type == "vod") {
            mutableList.add(Category("movie_watch_later", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.filmler_watch_later)))
            mutableList.add(Category("movie_favorites", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.filmler_favoriler)))
            mutableList.add(Category("movie_history", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.filmler_history)))
        } else if (type == "series") {
            mutableList.add(Category("series_watch_later", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.filmler_watch_later)))
            mutableList.add(Category("series_favorites", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.diziler_favoriler)))
            mutableList.add(Category("series_history", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.diziler_history)))
        }
        // The recently added entry depends on the show_recently_added preference, which defaults
        // to true when unset.
        if (type != "live" && showRecentlyAdded) {
            if (type == "vod") {
                mutableList.add(Category("last_added_vod", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.last_added_vod)))
            } else if (type == "series") {
                mutableList.add(Category("last_added_series", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.last_added_series)))
            }
        }
        // The genres entry defaults to shown; the active genre entry follows it only if a genre is
        // selected for this same type.
        if ((type == "vod" || type == "series") && context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_genres_entry", true)) {
            mutableList.add(Category("genres_entry", com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, R.string.genre_categories_entry)))
            val active = selectedGenre.value
            if (active != null && genreType == type) {
                mutableList.add(
                    Category(
                        "genre_active",
                        com.ralrizo.mertstreamtv.AppStrings.getLocalizedFormattedString(context, R.string.genre_active_category, active.name)
                    )
                )
            }
        }
        
        // The built pieces are merged and published on Main through applyFiltersAndSorting2.
        viewModelScope.launch(Dispatchers.Main) {
            applyFiltersAndSorting2(context, mutableList, folderCategories, sortedCategories, type)
        }
    }




    /**
     * Full reset: unlike playlistInvalidator, it also empties the displayed categories and
     * currentCategories.
     */
    fun resetState() {
        setCategories(emptyList())
        currentCategories = emptyList()
        itemStates.clear()
        lastFetchTime = 0L
        loadedKeys.clear()
        activeType = null
        activeSearch = null
        activeUser = null
        activePassword = null
        vodRecentlyAdded.value = null
        seriesRecentlyAdded.value = null
        vodPrefetching.value = false
        seriesPrefetching.value = false
        vodPrefetchJob?.cancel()
        vodPrefetchJob = null
        seriesPrefetchJob?.cancel()
        seriesPrefetchJob = null
    }


    fun getSeriesRecentlyAdded(): List<LiveStream>? = seriesRecentlyAdded.value
    fun getVodRecentlyAdded(): List<LiveStream>? = vodRecentlyAdded.value
    fun isGenreActive(): Boolean = genreActive.value
    fun getSelectedCategoryKey(): String = selectedCategoryKey.value
    fun getSelectedGenreLabel(): String = selectedGenreLabel.value
    
    /**
     * Reads the copy written by cacheRecentlyAdded. The key is "recent_" plus the type plus the
     * hash codes of url and user, so each source and account has its own entry. A missing key and
     * a parse failure both return null.
     */
    fun getPersistedRecentlyAdded(type: String, url: String, user: String): List<LiveStream>? {
        return try {
            val prefs = getApplication<Application>().getSharedPreferences("mert_stream_recent_added_cache", Context.MODE_PRIVATE)
            val key = "recent_${type}_${url.hashCode()}_${user.hashCode()}"
            val json = prefs.getString(key, null)
            if (json != null) {
                val typeToken = object : com.google.gson.reflect.TypeToken<List<LiveStream>>() {}.type
                com.google.gson.Gson().fromJson<List<LiveStream>>(json, typeToken)
            } else null
        } catch (e: Exception) {
            null
        }
    }
    
    fun isLoading(): Boolean = isLoading.value
    
    /**
     * For "vod" and "series", the disk copy is shown first if memory is empty, then a network
     * refresh starts unless one is already running. The flag is set before the launch so repeated
     * calls do not start duplicate jobs. Any other type does nothing.
     */
    fun prefetchRecentlyAdded(context: Context, url: String, user: String, pass: String, type: String) {
        if (type == "vod") {
            if (getVodRecentlyAdded() == null) {
                val persisted = getPersistedRecentlyAdded("vod", url, user)
                if (persisted != null) vodRecentlyAdded.value = persisted
            }
            if (!vodPrefetching.value) {
                vodPrefetching.value = true
                vodPrefetchJob = viewModelScope.launch(Dispatchers.IO) {
                    prefetchRecentlyAddedVod(url, user, pass)
                }
            }
        } else if (type == "series") {
            if (getSeriesRecentlyAdded() == null) {
                val persisted = getPersistedRecentlyAdded("series", url, user)
                if (persisted != null) seriesRecentlyAdded.value = persisted
            }
            if (!seriesPrefetching.value) {
                seriesPrefetching.value = true
                seriesPrefetchJob = viewModelScope.launch(Dispatchers.IO) {
                    PrefetchRecentlyAddedLambda(url, user, pass, this@DashboardViewModel)()
                }
            }
        }
    }
    
    /**
     * A null item clears the genre and removes the genre_active entry. Otherwise genre_active is
     * inserted right after genres_entry, or at the front if that entry is absent. For example,
     * [watch_later, favorites, history, genres_entry, X] gets genre_active at index 4.
     */
    fun selectGenre(context: Context, url: String, user: String, pass: String, type: String, item: GenreItem?) {
        genreJob?.cancel()
        
        // Local aliases to the same state objects; writes through them update the public state.
        val labelState = selectedGenreLabel
        val keyState = selectedCategoryKey
        val catStateVal = categories
        val genreActiveState = genreActive
        val genreCatState = genreCategories
        val genreItemState = selectedGenre

        if (item == null) {
            genreItemState.value = null
            genreCatState.value = emptyList()
            genreActiveState.value = false
            setGenreLoading(false)
            
            val cleanCats = catStateVal.value.filter { it.categoryId != "genre_active" }
            setCategories(cleanCats)
            keyState.value = ""
            labelState.value = ""
            return
        }

        genreItemState.value = item
        genreType = type
        setGenreLoading(true)
        // The active flag stays false while the loading flag is true.
        genreActiveState.value = false
        genreCatState.value = emptyList()
        
        val label = com.ralrizo.mertstreamtv.AppStrings.getLocalizedFormattedString(context, R.string.genre_active_category, item.name)
        
        // Any earlier genre_active entry is removed first, so reselecting a genre never duplicates
        // it.
        val cleanCats = catStateVal.value.filter { it.categoryId != "genre_active" }.toMutableList()
        val idx = cleanCats.indexOfFirst { it.categoryId == "genres_entry" }
        
        val newList = if (idx >= 0) {
            cleanCats.toMutableList().apply { add(idx + 1, Category("genre_active", label)) }
        } else {
            listOf(Category("genre_active", label)) + cleanCats
        }
        setCategories(newList)
        keyState.value = "genre_active"
        labelState.value = label

        // The job is stored so the next call can cancel it.
        genreJob = viewModelScope.launch {
            SelectGenreLambda(this@DashboardViewModel, type, item, url, user, pass, context)()
        }
    }

    // Publishes the fixed entries, the premium folder entries and the provider categories in that
    // order, keeping the selection when it is still listed.
    private fun applyFiltersAndSorting2(context: Context, fixed: List<Category>, folders: List<Category>, sorted: List<Category>, type: String) {
        val all = fixed + folders + sorted
        setCategories(all)
        if (all.none { it.categoryId == selectedCategoryId.value }) {
            selectedCategoryId.value = sorted.firstOrNull()?.categoryId ?: all.firstOrNull()?.categoryId ?: ""
        }
        setLoading(false)
    }

    // --- SAF STATE SETTERS ---
    fun setLoading(b: Boolean) { isLoading.value = b }
    fun setCategories(c: List<Category>) { categories.value = c }
    fun setGenreLoading(b: Boolean) { genreLoading.value = b }
    
    companion object {
        /**
         * Reads exactly one JSON object; the reader must be at BEGIN_OBJECT and is left just after
         * it. Ids and category_id may be numbers or strings, and text that is not a number becomes
         * null. "title" counts as "name" and "last_modified" counts as "added"; if both appear,
         * the later one wins. For example, {"stream_id":"12","name":"A"} gives streamId 12,
         * categoryId "0" and containerExtension "mp4".
         */
        fun parseLiveStream(
            reader: com.google.gson.stream.JsonReader
        ): LiveStream? {
            var streamId: Int? = null
            var name: String? = null
            var streamIcon: String? = null
            var categoryId: String? = null
            var containerExtension: String? = null
            var added: String? = null
            var cover: String? = null
            var seriesId: Int? = null

            reader.beginObject()
            while (reader.hasNext()) {
                val fieldName = reader.nextName()
                // JSON nulls are consumed here, so nextString is never called on a null token and
                // the field keeps its null default.
                if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when (fieldName) {
                    "stream_id" -> {
                        streamId = if (reader.peek() == com.google.gson.stream.JsonToken.NUMBER) reader.nextInt() else reader.nextString().toIntOrNull()
                    }
                    "series_id" -> {
                        seriesId = if (reader.peek() == com.google.gson.stream.JsonToken.NUMBER) reader.nextInt() else reader.nextString().toIntOrNull()
                    }
                    "name", "title" -> {
                        name = reader.nextString()
                    }
                    "stream_icon" -> {
                        streamIcon = reader.nextString()
                    }
                    "cover" -> {
                        cover = reader.nextString()
                    }
                    "category_id" -> {
                        categoryId = if (reader.peek() == com.google.gson.stream.JsonToken.NUMBER) reader.nextInt().toString() else reader.nextString()
                    }
                    "container_extension" -> {
                        containerExtension = reader.nextString()
                    }
                    "added", "last_modified" -> {
                        added = reader.nextString()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // An object with neither stream_id nor series_id is dropped by returning null.
            if (streamId == null && seriesId == null) return null

            return LiveStream(
                streamId = streamId,
                seriesId = seriesId,
                categoryId = categoryId ?: "0",
                name = name,
                streamIcon = streamIcon,
                cover = cover,
                containerExtension = containerExtension ?: "mp4",
                added = added
            )
        }

        /**
         * Uses the same key scheme as getPersistedRecentlyAdded. apply() writes to disk
         * asynchronously, and serialization or write errors are only printed.
         */
        fun cacheRecentlyAdded(viewModel: DashboardViewModel, type: String, url: String, user: String, items: List<LiveStream>) {
            try {
                val prefs = viewModel.getApplication<Application>().getSharedPreferences("mert_stream_recent_added_cache", Context.MODE_PRIVATE)
                val key = "recent_${type}_${url.hashCode()}_${user.hashCode()}"
                val json = com.google.gson.Gson().toJson(items)
                prefs.edit().putString(key, json).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
