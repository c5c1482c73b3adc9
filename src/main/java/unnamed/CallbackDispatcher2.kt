/*
 * Implements a single `(Any?) -> Any?` callback class whose behaviour is chosen by caseIndex. One
 * type therefore serves as lazy-list builders, click handlers, a favorite toggle, a channel
 * loader, a web server starter, a credentials handler and player control toggles. Each secondary
 * constructor fixes a case number, or takes one, and packs its arguments into the seven generic
 * fields. invoke then reads those same fields back with casts that match that case, so a branch
 * only works when it is built through a constructor that packs the fields in the order the branch
 * unpacks them; any mismatch throws ClassCastException when invoke runs. Most cases return Unit,
 * while cases 6 and 8 return an object wrapping what they registered or started.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper
import com.ralrizo.mertstreamtv.genres.GenreItem
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.AccountRepository
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.FolderItemsContent
import com.ralrizo.mertstreamtv.ui.theme.FolderItemsKeys
import com.ralrizo.mertstreamtv.ui.theme.FolderItemsTypes
import com.ralrizo.mertstreamtv.ui.theme.KidsItemsContent
import com.ralrizo.mertstreamtv.ui.theme.KidsItemsTypes
import com.ralrizo.mertstreamtv.ui.theme.LifecycleDisposable
import com.ralrizo.mertstreamtv.ui.theme.MultiSourceItemKeys
import com.ralrizo.mertstreamtv.ui.theme.MultiSourceItemsContent
import com.ralrizo.mertstreamtv.ui.theme.RecentItemTypes
import com.ralrizo.mertstreamtv.ui.theme.RecentItemsContent
import com.ralrizo.mertstreamtv.ui.theme.RecentKeyed
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedViewModel
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipAdapter
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController
import com.ralrizo.mertstreamtv.ui.theme.SettingsItemTypes
import com.ralrizo.mertstreamtv.ui.theme.SettingsItemsContent
import com.ralrizo.mertstreamtv.ui.theme.SubtitleItemTypes
import com.ralrizo.mertstreamtv.ui.theme.SubtitleItemsContent
import com.ralrizo.mertstreamtv.ui.theme.PlayerSubMenu
import com.ralrizo.mertstreamtv.ui.theme.WebServerDisposable
import com.ralrizo.mertstreamtv.ui.theme.loadLiveStreams
import com.ralrizo.mertstreamtv.ui.theme.resolveCategoryTriple
import com.ralrizo.mertstreamtv.ui.theme.setFocusTarget
import com.ralrizo.mertstreamtv.ui.theme.setPanelFlag
import com.ralrizo.mertstreamtv.ui.theme.setVisibleFlag
import com.ralrizo.mertstreamtv.ui.theme.showControls
import com.ralrizo.mertstreamtv.ui.theme.showGenreMenu
import com.ralrizo.mertstreamtv.ui.theme.getVisibleFlag
import com.ralrizo.mertstreamtv.utils.WebServerManager
import kotlin.jvm.internal.Ref
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope

// Shared callback whose behaviour is selected by caseIndex; each case reads its captured values from the fields.
class CallbackDispatcher2 private constructor(
    val caseIndex: Int,
    val contextArg: Any?,
    val modelArg: Any?,
    val stringArg: Any?,
    val stateArg: Any?,
    val itemArg: Any?,
    val extraArg: Any?,
    val stateArg2: Any?
) : (Any?) -> Any? {

    /**
     * Builds case 5. The view model goes to modelArg, the favorite-id state to stateArg,
     * categoryId and categoryName to itemArg and extraArg, and the selected-category state to
     * stateArg2. This matches the casts in that branch, which reads the favorite ids as a
     * `MutableState<Set<String>>`.
     */
    constructor(
        context: Context,
        model: LivePlayerViewModel,
        type: String,
        categoryId: String,
        categoryName: String,
        favoriteIds: MutableState<*>,
        selectedCategory: MutableState<*>
    ) : this(5, context, model, type, favoriteIds, categoryId, categoryName, selectedCategory)

    /**
     * Builds case 8. The handler lands in modelArg, the no-address message in stringArg, the URL
     * state in stateArg, the fallback error in itemArg, the four-argument callback in extraArg and
     * the error state in stateArg2.
     */
    constructor(
        context: Context,
        noAddressMessage: String,
        fallbackError: String,
        handler: Handler,
        onCredentials: Function4<*, *, *, *, *>,
        serverUrl: MutableState<*>,
        error: MutableState<*>
    ) : this(8, context, handler, noAddressMessage, serverUrl, fallbackError, onCredentials, error)

    /**
     * Generic packer for a caller-chosen case. first and second are swapped into modelArg and
     * contextArg, third goes to stringArg, state goes to stateArg, and state1 to state3 go to
     * itemArg, extraArg and stateArg2. It suits branches such as 16 that cast those last three
     * fields to MutableState.
     */
    constructor(
        state: MutableState<*>,
        first: Any?,
        second: Any?,
        third: Any?,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        caseIndex: Int
    ) : this(caseIndex, second, first, third, state, state1, state2, state3)

    /**
     * Builds case 4. selectedIds becomes modelArg and categories becomes stringArg. The items
     * state goes to stateArg and the focused index to itemArg, and the two remaining states fill
     * extraArg and stateArg2 in order.
     */
    constructor(
        items: MutableState<*>,
        selectedIds: Set<*>,
        categories: List<*>,
        context: Context,
        focusedIndex: MutableIntState,
        state1: MutableState<*>,
        state2: MutableState<*>
    ) : this(4, context, selectedIds, categories, items, focusedIndex, state1, state2)

    /**
     * Packer with a caller-chosen index whose layout fits cases 10 and 11. The controller goes to
     * modelArg and the adapter to contextArg, the reverse of their parameter order. onItem goes to
     * stringArg, which those branches install as the adapter's recording predicate. extra and
     * extra2 go to itemArg and extraArg. listState goes to stateArg2 and supplies the list
     * submitted to the adapter.
     */
    constructor(
        controller: ChannelListController,
        adapter: ChannelListAdapter,
        onItem: Function1<*, *>,
        extra: Any?,
        state: MutableState<*>,
        extra2: Any?,
        listState: MutableState<*>,
        caseIndex: Int
    ) : this(caseIndex, adapter, controller, onItem, state, extra, extra2, listState)

    /**
     * Same swap of first and second into modelArg and contextArg as the other generic packers.
     * Here the single MutableState goes straight to stateArg, and fourth to sixth keep their order
     * in itemArg, extraArg and stateArg2.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        state: MutableState<*>,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        caseIndex: Int
    ) : this(caseIndex, second, first, third, state, fourth, fifth, sixth)

    /**
     * Fully untyped packer. first and second swap into modelArg and contextArg, seventh moves up
     * to stateArg, and fourth to sixth shift into itemArg, extraArg and stateArg2. A caller must
     * order its arguments so they land where the target branch casts them after this reshuffle.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        caseIndex: Int
    ) : this(caseIndex, second, first, third, seventh, fourth, fifth, sixth)

    /**
     * Builds case 1. The category-key state goes to stateArg and the five-argument open action to
     * itemArg. The selected-stream state goes to extraArg, and the category-name state goes to
     * stateArg2, which that branch reads as the genre label.
     */
    constructor(
        type: String,
        model: DashboardViewModel,
        context: Context,
        onOpen: Function5<*, *, *, *, *, *>,
        categoryKey: MutableState<*>,
        selectedStream: MutableState<*>,
        categoryName: MutableState<*>
    ) : this(1, context, model, type, categoryKey, onOpen, selectedStream, categoryName)

    /**
     * Builds case 13. items becomes modelArg, which supplies the lazy list's count and data, and
     * dashboardItems becomes contextArg. model and serviceModel land in itemArg and stateArg, and
     * preloadItems lands in stateArg2.
     */
    constructor(
        items: List<*>,
        type: String,
        dashboardItems: List<*>,
        model: RecentlyAddedViewModel,
        onCardClick: Function5<*, *, *, *, *, *>,
        preloadItems: List<*>,
        serviceModel: RecentlyAddedViewModel
    ) : this(13, dashboardItems, items, type, serviceModel, model, onCardClick, preloadItems)

    /**
     * Builds case 9. channels become modelArg, which is the list that sets the item count.
     * favoriteIds and downloadStates go to contextArg and stringArg, the two controllers go to
     * itemArg and extraArg, and the two focus states go to stateArg and stateArg2.
     */
    constructor(
        channels: List<*>,
        favoriteIds: List<*>,
        downloadStates: List<*>,
        categoryController: CategoryListController,
        channelController: ChannelListController,
        lastFocusedId: MutableState<*>,
        onLastFocusedIdChange: MutableState<*>
    ) : this(9, favoriteIds, channels, downloadStates, lastFocusedId, categoryController, channelController, onLastFocusedIdChange)

    /**
     * Builds case 7. The isLoading function sits in modelArg and is called with each chosen
     * category. The loaded-category state goes to stateArg and the view model to stateArg2.
     */
    constructor(
        isLoading: Function1<*, *>,
        context: Context,
        model: LivePlayerViewModel,
        loadedCategory: MutableState<*>,
        type: String,
        categoryId: String,
        categoryName: String
    ) : this(7, context, isLoading, type, loadedCategory, categoryId, categoryName, model)

    /**
     * Builds case 14. dialogShown goes to stateArg and is the gate for the whole branch.
     * pendingAccount goes to stringArg and pendingPass to itemArg. loading goes to extraArg and is
     * the flag that branch clears, and error goes to stateArg2 and receives the localized message.
     */
    constructor(
        onCredentials: Ref.ObjectRef<*>,
        context: Context,
        dialogShown: MutableState<*>,
        pendingAccount: MutableState<*>,
        pendingPass: MutableState<*>,
        loading: MutableState<*>,
        error: MutableState<*>
    ) : this(14, context, onCredentials, pendingAccount, dialogShown, pendingPass, loading, error)

    /**
     * input is the one runtime argument. Depending on the case it is a GenreItem, LiveStream,
     * LazyListScope, RecyclerView or String, and cases that act only on captured state ignore it.
     * Any index not matched by 0 to 16 falls into the last branch.
     */
    override fun invoke(input: Any?): Any? =
        when (caseIndex) {
            // A genre was picked. The menu state is set false before selectGenre runs, so the menu
            // is closed even if the selection work is slow or throws.
            0 -> {
                val model = modelArg as DashboardViewModel
                val context = contextArg as Context
                val type = stringArg as String
                val categoryId = itemArg as String
                val categoryName = extraArg as String
                val key = stateArg2 as String
                val menuState = stateArg as MutableState<Boolean>
                val genre = input as GenreItem
                showGenreMenu(menuState, false)
                model.selectGenre(context, type, categoryId, categoryName, key, genre)
                Unit
            }
            1 -> {
                val type = stringArg as String
                val model = modelArg as DashboardViewModel
                val seriesState = model.seriesState
                val context = contextArg as Context
                val loadAction = itemArg as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                val categoryKey = stateArg as State<String>
                val selectedStream = extraArg as MutableState<LiveStream?>
                val selectedGenreLabel = stateArg2 as State<String>
                val stream = input as LiveStream
                // Series are addressed by seriesId and everything else by streamId. Either may be
                // null; in that case loadAction below receives 0 and liveStreamsState is left as
                // it was.
                val categoryId = if (type == "series") stream.seriesId else stream.streamId
                // When the key passes either StringsKt.o check against "favorites" or "history",
                // the click only records the stream in selectedStream and triggers no load. Every
                // other category goes on to the loading path.
                if (
                    StringsKt.o(categoryKey.value, "favorites", false) ||
                    StringsKt.o(categoryKey.value, "history", false)
                ) {
                    selectedStream.value = stream
                } else {
                    // For series, the stream's lastModified is stored as seen for that series id,
                    // but only when both the id and the timestamp are non-null.
                    if (type == "series" && categoryId != null) {
                        stream.lastModified?.let {
                            PrefsHelper.setSeriesSeenModified(context, categoryId.toString(), it)
                        }
                    }
                    // The category key and genre label are copied into the model before any load
                    // is triggered, so the model holds them by the time loadAction runs.
                    model.selectedCategoryKey.value = categoryKey.value
                    model.selectedGenreLabel.value = selectedGenreLabel.value
                    categoryId?.let { model.liveStreamsState.value = it }
                    // Items in premium dashboard folders need the owning account. It is looked up
                    // by ownerAccountId, and its url (or "" when null), user and pass are stored
                    // in seriesState. Example: an ownerAccountId whose account is found gives
                    // Triple(url, user, pass) and then loadAction runs. A null id or no match
                    // leaves seriesState null and shows a long toast with no load.
                    if (categoryKey.value.startsWith("premium_dash_folder_")) {
                        val account = stream.ownerAccountId?.let { AccountRepository(context).findByKey(it) }
                        seriesState.value = account?.let { Triple(it.url ?: "", it.user, it.pass) }
                        if (account == null) {
                            AppToast.showToast(
                                context,
                                AppStrings.getLocalizedString(context, 2131887170),
                                Toast.LENGTH_LONG
                            )
                        } else {
                            loadAction(
                                categoryId ?: 0,
                                stream.name ?: "",
                                stream.streamIcon ?: stream.cover,
                                stream.rating,
                                stream.genre
                            )
                        }
                    } else {
                        // Outside premium folders seriesState is cleared, so credentials from an
                        // earlier premium item do not carry over. loadAction gets the id (0 if
                        // null), the name or "", the icon or else the cover, the rating and the
                        // genre.
                        seriesState.value = null
                        loadAction(
                            categoryId ?: 0,
                            stream.name ?: "",
                            stream.streamIcon ?: stream.cover,
                            stream.rating,
                            stream.genre
                        )
                    }
                }
                Unit
            }
            // Rewires the season chip adapter every time this runs. Its controller and its three
            // callbacks are replaced with new instances built from the captured state and
            // requesters.
            2 -> {
                val adapter = modelArg as SeasonChipAdapter
                val chipController = contextArg as SeasonChipController
                val seasons = stringArg as List<String>
                val selectedSeasonState = stateArg as MutableState<String?>
                val firstSeasonFocusRequester = itemArg as FocusRequester
                val sourceEpisodes = extraArg as List<*>
                val episodeRowController = stateArg2 as EpisodeRowController
                adapter.chipController = chipController
                adapter.stringProvider = StateLambda(17, selectedSeasonState)
                adapter.contentController = FocusRequestLambda(3, chipController, firstSeasonFocusRequester)
                adapter.clickHandler = ActionDispatcher2(sourceEpisodes, chipController, episodeRowController, 2)
                // selectedChanged has to be computed before the adapter's selectedSeason is
                // overwritten; if the lines were reversed it would always be false.
                val currentSelected = selectedSeasonState.value
                val selectedChanged = adapter.selectedSeason != currentSelected
                adapter.selectedSeason = currentSelected
                // refreshItems runs only when the season list differs by content, which is List
                // equality, or when the selection moved. Example: seasons ["1","2"] with the
                // selection moving from "1" to "2" refreshes, while an identical list and
                // selection do nothing.
                if (seasons != adapter.seasons || selectedChanged) {
                    adapter.seasons = seasons
                    adapter.refreshItems()
                }
                Unit
            }
            // Builds the folder lazy list from a single read of the list state. Count, keys,
            // content types and row content therefore all use the same list instance.
            3 -> {
                val value = stateArg as State<List<Any?>>
                val categories = modelArg as List<*>
                val showOverlay = contextArg as MutableIntState
                val focusRequester = stringArg as FocusRequester
                val onCategorySelected = itemArg as MutableState<*>
                val onRecordClick = extraArg as MutableState<*>
                val onRecordContextClick = stateArg2 as MutableState<*>
                val listScope = input as LazyListScope
                val list = value.value
                // This is the one folder-style list here with a non-null key argument. Keys come
                // from FolderItemsKeys over DispatchFunction2(11) and the list, so rows keep their
                // identity when items move.
                val itemKey = DispatchFunction2(11)
                listScope.items(
                    list.size,
                    FolderItemsKeys(itemKey, list),
                    FolderItemsTypes(list),
                    ComposableLambdaImpl(
                        -1091073711,
                        true,
                        FolderItemsContent(
                            list,
                            categories,
                            showOverlay,
                            focusRequester,
                            onCategorySelected,
                            onRecordClick,
                            onRecordContextClick
                        )
                    )
                )
                Unit
            }
            // Kids rows are built from one read of the items state. With a null key, Compose
            // identifies rows by index, so inserting or removing an entry shifts the identity of
            // every later row.
            4 -> {
                val state = stateArg as State<List<Any?>>
                val favoriteIds = modelArg as Set<*>
                val categories = stringArg as List<*>
                val context = contextArg as Context
                val showOverlay = itemArg as MutableIntState
                val onRecordClick = extraArg as MutableState<*>
                val onRecordContextClick = stateArg2 as MutableState<*>
                val listScope = input as LazyListScope
                val value = state.value
                listScope.items(
                    value.size,
                    null,
                    KidsItemsTypes(value),
                    ComposableLambdaImpl(
                        -632812321,
                        true,
                        KidsItemsContent(
                            value,
                            favoriteIds,
                            categories,
                            context,
                            showOverlay,
                            onRecordClick,
                            onRecordContextClick
                        )
                    )
                )
                Unit
            }
            // Adds the clicked live stream to favorites under a real category. It then refreshes
            // the favorite-id state and, when the favorites category is on screen, reloads its
            // channels.
            5 -> {
                val context = contextArg as Context
                val dashServiceViewModel = modelArg as LivePlayerViewModel
                val listlType = stringArg as String
                val selectedCatKey = itemArg as String
                val selectedGenreLbl = extraArg as String
                val categoryStreams = stateArg as MutableState<Set<String>>
                val selectedCategoryTitle = stateArg2 as State<String>
                val stream = input as LiveStream
                // The stream is looked up in the M3U database by id (0 when null) and list type,
                // to find a category id that the clicked object may lack.
                val fullStream = M3uDatabaseHelper.getInstance(context).getStream(stream.streamId ?: 0, listlType)
                val dynamicCat = fullStream?.categoryId
                // Category is resolved in this order. First the database row's non-empty
                // categoryId. Next the first cache entry, in the map's iteration order, that holds
                // this stream id and is neither "favorites" nor a "folder_" key. Next the stream's
                // own categoryId if it is non-empty and not one of those keys. Otherwise null.
                // Example: no database row and a cache of {"favorites":[s], "12":[s]} gives "12".
                val actualCatId =
                    if (fullStream != null && dynamicCat != null && dynamicCat.isNotEmpty()) {
                        fullStream.categoryId
                    } else {
                        // Look for a cached real category holding this stream, then fall back to the stream's own one
                        val cachedCat = dashServiceViewModel.categoryStreamsCache.entries
                            .firstOrNull { entry ->
                                entry.key != "favorites" &&
                                    !entry.key.startsWith("folder_") &&
                                    entry.value.any { it.streamId == stream.streamId }
                            }
                            ?.key
                        if (cachedCat.isNullOrEmpty()) {
                            stream.categoryId.takeIf {
                                !it.isNullOrEmpty() && it != "favorites" && !it.startsWith("folder_")
                            }
                        } else {
                            cachedCat
                        }
                    }
                // The favorite is stored as a "live" RecentItem. The id is streamId.toString(), so
                // a null id is stored as the text "null", and a null name or icon becomes "".
                PrefsHelper.addToFavorites(
                    context,
                    RecentItem(
                        stream.streamId.toString(),
                        stream.name ?: "",
                        stream.streamIcon ?: "",
                        "live",
                        actualCatId
                    )
                )
                // Favorites are read back after the add rather than patched locally. The id state
                // is then rebuilt as a set of the stored live ids, so repeated ids collapse to
                // one.
                val liveItems = PrefsHelper.getFavorites(context).filter { it.type == "live" }
                categoryStreams.value = liveItems.map { it.id }.toSet()
                // The channel list is rebuilt only when the favorites category is selected. Ids
                // that do not parse as integers become null streamIds, and entries without a
                // category get "favorites".
                if (selectedCategoryTitle.value == "favorites") {
                    val favoriteStreams = liveItems.map {
                        LiveStream(
                            streamId = it.id.toIntOrNull(),
                            categoryId = it.categoryId ?: "favorites",
                            name = it.name,
                            streamIcon = it.poster
                        )
                    }
                    dashServiceViewModel.loadChannelsForCategory(
                        listlType,
                        selectedCatKey,
                        selectedGenreLbl,
                        "favorites",
                        favoriteStreams
                    )
                }
                Unit
            }
            // Builds a LiveStreamLifecycleObserver from the activity, the list context, the view
            // model and the int state, and adds it to the owner's lifecycle. It returns a
            // LifecycleDisposable holding that owner and observer instead of Unit.
            6 -> {
                val owner = modelArg as LifecycleOwner
                val activity = contextArg as Activity
                val listlType = stringArg as String
                val selectedCatKey = itemArg as String
                val selectedGenreLbl = extraArg as String
                val dashServiceViewModel = stateArg2 as LivePlayerViewModel
                val lifecycleState = stateArg as MutableIntState
                val lifecycleObserver = LiveStreamLifecycleObserver(
                    activity,
                    listlType,
                    selectedCatKey,
                    selectedGenreLbl,
                    dashServiceViewModel,
                    lifecycleState
                )
                owner.lifecycle.addObserver(lifecycleObserver)
                LifecycleDisposable(owner, lifecycleObserver)
            }
            // Loads channels only when the selected category differs from the one already loaded
            // and the captured function returns false for it. Example: with "5" loaded, selecting
            // "5" does nothing; selecting "7" while that function reports true for "7" also does
            // nothing.
            7 -> {
                val preloadLing = modelArg as (Any?) -> Any?
                val context = contextArg as Context
                val dashServiceViewModel = stateArg2 as LivePlayerViewModel
                val currentLoadedCategory = stateArg as MutableState<String>
                val listlType = stringArg as String
                val selectedCatKey = itemArg as String
                val selectedGenreLbl = extraArg as String
                val selectedCat = input as String
                if (
                    currentLoadedCategory.value != selectedCat &&
                    !(preloadLing(selectedCat) as Boolean)
                ) {
                    // The loaded-category state is updated before the streams are fetched. A later
                    // call with the same category is therefore skipped even if the fetch or
                    // resolution below throws.
                    currentLoadedCategory.value = selectedCat
                    val streams = loadLiveStreams(context, selectedCat)
                    // resolveCategoryTriple turns the captured type, key and genre label plus the
                    // chosen category into three values. These are passed to
                    // loadChannelsForCategory as its first three arguments, followed by the
                    // category and its streams.
                    val resolved = resolveCategoryTriple(
                        listlType,
                        selectedCatKey,
                        selectedGenreLbl,
                        dashServiceViewModel,
                        selectedCat
                    )
                    dashServiceViewModel.loadChannelsForCategory(
                        resolved.first,
                        resolved.second,
                        resolved.third,
                        selectedCat,
                        streams
                    )
                }
                Unit
            }
            // Starts a local web server and publishes its URL or an error into the two states.
            // Whatever happens, it returns a disposable that holds the manager.
            8 -> {
                val context = contextArg as Context
                val safeListType = stringArg as String
                val fallbackError = itemArg as String
                val callback = modelArg as Handler
                val onCardClick = extraArg as Function4<*, *, *, *, *>
                val serverUrl = stateArg as MutableState<String?>
                val error = stateArg2 as MutableState<String?>
                // The manager is built with a UiLambda over the handler and the four-argument
                // callback. start is inside the try, so a start failure becomes an error message
                // rather than escaping this callback.
                val webServerManager = WebServerManager(context, null, UiLambda(13, callback, onCardClick))
                try {
                    webServerManager.start()
                    val ip = WebServerManager.getLocalIpAddress()
                    serverUrl.value = ip?.let { "http://$it:8080" }
                    if (ip == null) {
                        error.value = safeListType
                    }
                } catch (e: Exception) {
                    // An exception's own message is preferred; when it has none, the fallback text
                    // is stored.
                    val msg = e.message ?: fallbackError
                    error.value = msg
                }
                // A WebServerDisposable is returned even when start threw, so the caller always
                // receives an object holding this manager.
                WebServerDisposable(webServerManager)
            }
            // Builds the multi-source channel list. Its item count comes from the channels list,
            // and each row gets the favorites, download states, both controllers and the two focus
            // states.
            9 -> {
                val value = modelArg as List<*>
                val favoriteIds = contextArg as List<*>
                val downloadStates = stringArg as List<*>
                val onClick = itemArg as CategoryListController
                val onPlayClick = extraArg as ChannelListController
                val lastFocusedId = stateArg as MutableState<*>
                val onLastFocusedIdChange = stateArg2 as MutableState<*>
                val listScope = input as LazyListScope
                // The key is null, so rows are keyed by position. MultiSourceItemKeys fills the
                // content-type slot of items(count, key, contentType, content).
                listScope.items(
                    value.size,
                    null,
                    MultiSourceItemKeys(value),
                    ComposableLambdaImpl(
                        -1091073711,
                        true,
                        MultiSourceItemsContent(
                            value,
                            favoriteIds,
                            downloadStates,
                            onClick,
                            onPlayClick,
                            lastFocusedId,
                            onLastFocusedIdChange
                        )
                    )
                )
                Unit
            }
            // The RecyclerView passed as input is attached to the controller, then the adapter is
            // wired and given the current channel list. All callbacks are set before submitList,
            // so the submitted rows are bound with them already in place.
            10 -> {
                val controller = modelArg as ChannelListController
                val adapter = contextArg as ChannelListAdapter
                val favoriteIds = stringArg as Function1<Any?, Any?>
                val onClick = itemArg as List<LiveStream>
                val playingTvIdState = stateArg as MutableState<*>
                val getCurrentList = extraArg as List<*>
                val providerRef = stateArg2 as State<List<LiveStream>>
                controller.recyclerView = input as RecyclerView
                adapter.controller = controller
                adapter.isPinnedPredicate = ChannelPinLambda(3)
                // The layout-change action is an ActionDispatcher2 built from the playing-id state
                // and the two captured lists. It is the only part of the adapter wiring that case
                // 11 clears.
                adapter.onLayoutChangedAction = ActionDispatcher2(
                    9,
                    playingTvIdState,
                    onClick,
                    getCurrentList
                )
                // The function captured in stringArg becomes the adapter's recording predicate;
                // this is the same in case 11.
                adapter.isRecordingPredicate = favoriteIds
                adapter.submitList(providerRef.value)
                Unit
            }
            // Same wiring as case 10, except that pinning is decided by an ActionDispatcher over
            // the category controller and two states. onLayoutChangedAction is also set to null,
            // so an action left by case 10 on the same adapter does not survive.
            11 -> {
                val controller = modelArg as ChannelListController
                val adapter = contextArg as ChannelListAdapter
                val favoriteIds = stringArg as Function1<Any?, Any?>
                val onClick = itemArg as CategoryListController
                val playingTvIdState = stateArg as MutableState<*>
                val getCurrentList = extraArg as MutableState<*>
                val providerRef = stateArg2 as State<List<LiveStream>>
                controller.recyclerView = input as RecyclerView
                adapter.controller = controller
                adapter.isPinnedPredicate = ActionDispatcher(
                    onClick,
                    playingTvIdState,
                    getCurrentList,
                    0
                )
                adapter.onLayoutChangedAction = null
                adapter.isRecordingPredicate = favoriteIds
                adapter.submitList(providerRef.value)
                Unit
            }
            // Builds the subtitle track list from one read of the track-list state, with
            // index-based identity and SubtitleItemTypes as content types. Every row receives the
            // coroutine scope, the context, the track callback and the three menu states.
            12 -> {
                val state = stateArg as State<List<Any?>>
                val scope = modelArg as CoroutineScope
                val context = contextArg as Context
                val onTrackSelected = stringArg as Function2<*, *, *>
                val closeMenu = itemArg as MutableState<*>
                val selectedTrackIndexState = extraArg as MutableState<*>
                val closeMenuLabel = stateArg2 as MutableState<*>
                val listScope = input as LazyListScope
                val value = state.value
                listScope.items(
                    value.size,
                    null,
                    SubtitleItemTypes(value),
                    ComposableLambdaImpl(
                        -632812321,
                        true,
                        SubtitleItemsContent(
                            value,
                            scope,
                            context,
                            onTrackSelected,
                            closeMenu,
                            selectedTrackIndexState,
                            closeMenuLabel
                        )
                    )
                )
                Unit
            }
            // Builds the recently added rows, keyed by RecentKeyed over ScreenLambda(safeListType,
            // 7) and the items list. Each row gets the list type, the dashboard items, both view
            // models, the card-click action and the preload list.
            13 -> {
                val value = modelArg as List<*>
                val safeListType = stringArg as String
                val dashboardItems = contextArg as List<*>
                val dashboardServiceViewModel = itemArg as RecentlyAddedViewModel
                val onCardClick = extraArg as Function5<*, *, *, *, *, *>
                val preloadLings = stateArg2 as List<*>
                val preService = stateArg as RecentlyAddedViewModel
                val listScope = input as LazyListScope
                val imagePreloadKeys = ScreenLambda(safeListType, 7)
                listScope.items(
                    value.size,
                    RecentKeyed(imagePreloadKeys, value),
                    RecentItemTypes(value),
                    ComposableLambdaImpl(
                        -1091073711,
                        true,
                        RecentItemsContent(
                            value,
                            safeListType,
                            dashboardItems,
                            dashboardServiceViewModel,
                            onCardClick,
                            preloadLings,
                            preService
                        )
                    )
                )
                Unit
            }
            // Handles the end of the credentials dialog. It acts only once the gating state reads
            // false; while that state is true the call changes nothing.
            14 -> {
                val callback = modelArg as Ref.ObjectRef<*>
                val context = contextArg as Context
                val studyNotificationPermDialog = stateArg as State<Boolean>
                val pendingEmail = stringArg as MutableState<android.accounts.Account?>
                val pendingPass = itemArg as MutableState<String?>
                val error = extraArg as MutableState<Boolean>
                val showPwFields = stateArg2 as MutableState<String?>
                if (!studyNotificationPermDialog.value) {
                    val email = pendingEmail.value
                    val pass = pendingPass.value
                    // The pending account is cleared before the check, so a stored account reaches
                    // the callback at most once. The pass is cleared only on the failure path.
                    pendingEmail.value = null
                    // When both values exist, the two-argument function held in the ObjectRef
                    // receives (account, pass). If the ref's element is still null, the safe call
                    // runs nothing.
                    if (email != null && pass != null) {
                        (callback.element as Function2<Any?, Any?, Any?>?)?.invoke(email, pass)
                    } else {
                        // On a missing account or pass, the loading flag is set false through
                        // setBooleanState, the pass is dropped and a localized message is stored
                        // in the error state.
                        error.value = false
                        pendingPass.value = null
                        showPwFields.value = AppStrings.getLocalizedString(context, 2131887632)
                    }
                }
                Unit
            }
            // Builds the settings menu. The row count comes from menuItems alone; the section,
            // detail and extra lists, the selected-index state, the scope and the first-item
            // requester are passed unchanged to every row.
            15 -> {
                val menuItems = modelArg as List<*>
                val sectionItems = contextArg as List<*>
                val selectedIndex = stringArg as MutableIntState
                val coroutineScope = itemArg as CoroutineScope
                val detailItems = extraArg as List<*>
                val extraItems = stateArg2 as List<*>
                val firstItemFocusRequester = stateArg as FocusRequester
                val listScope = input as LazyListScope
                listScope.items(
                    menuItems.size,
                    null,
                    SettingsItemTypes(menuItems),
                    ComposableLambdaImpl(
                        -1091073711,
                        true,
                        SettingsItemsContent(
                            menuItems,
                            sectionItems,
                            selectedIndex,
                            coroutineScope,
                            detailItems,
                            extraItems,
                            firstItemFocusRequester
                        )
                    )
                )
                Unit
            }
            // Toggles the player overlay. When the controls flag reads visible, the controls and
            // panel flags are set false and the submenu is reset to NONE. Otherwise showControls
            // is called with the scope and all six states.
            16 -> {
                val controlsVisible = stateArg as MutableState<Boolean>
                val panelVisible = modelArg as MutableState<Boolean>
                val currentSubMenu = contextArg as MutableState<PlayerSubMenu>
                val coroutineScope = stringArg as CoroutineScope
                val lockWithControls = itemArg as MutableState<*>
                val showLockButton = extraArg as MutableState<*>
                val hideJob = stateArg2 as MutableState<*>
                if (getVisibleFlag(controlsVisible)) {
                    setVisibleFlag(controlsVisible, false)
                    setPanelFlag(panelVisible, false)
                    currentSubMenu.value = PlayerSubMenu.NONE
                } else {
                    showControls(
                        coroutineScope,
                        lockWithControls,
                        controlsVisible,
                        showLockButton,
                        panelVisible,
                        hideJob,
                        currentSubMenu
                    )
                }
                Unit
            }
            else -> {
                // Reached by every index not matched above. It closes the submenu and gives
                // setFocusTarget a requester chosen by the input type, together with the two
                // nullable states, the int state and the type string.
                val audioItemFocusRequester = modelArg as FocusRequester
                val subtitleItemFocusRequester = contextArg as FocusRequester
                val playerFocusRequester = stringArg as FocusRequester
                val subMenu = stateArg as MutableState<PlayerSubMenu?>
                val mediaMetadata = itemArg as MutableState<Boolean?>
                val lockWithControls = extraArg as MutableState<Int?>
                val showLockButton = stateArg2 as MutableIntState
                val type = input as String
                // The submenu is reset before focus moves. Example: "audio" picks the audio
                // requester, "subtitle" picks the subtitle requester, and any other string,
                // including "", falls to the player requester.
                subMenu.value = PlayerSubMenu.NONE
                setFocusTarget(
                    mediaMetadata,
                    lockWithControls,
                    showLockButton,
                    if (type == "audio") {
                        audioItemFocusRequester
                    } else if (type == "subtitle") {
                        subtitleItemFocusRequester
                    } else {
                        playerFocusRequester
                    },
                    type
                )
                Unit
            }
        }
}
