/*
 * Maps a route string to the Compose screen that shows it, and wires each screen's callbacks to a
 * shared set of state holders supplied by the caller. renderScreen is a single when over the
 * route. Most branches read the current values of those holders, pass them to a screen, and give
 * it lambdas that write new values into the holders and then call navigateAction with the next
 * route. The holders carry parameters between screens: a value written before navigating is what
 * the destination reads on its next composition, so every writer and reader must agree on which
 * holder carries which field. Larger branches go to private composables in the companion object,
 * which take the same holders under the same names.
 */
package com.ralrizo.mertstreamtv

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.calendar.SeriesCalendarScreen
import com.ralrizo.mertstreamtv.changelog.ChangelogScreen
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.model.TmdbResult
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderPlayerScreen
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreen
import com.ralrizo.mertstreamtv.radio.RadioScreen
import com.ralrizo.mertstreamtv.sports.SportsGuideScreen
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewScreen
import com.ralrizo.mertstreamtv.sportshub.SportsHubScreen
import com.ralrizo.mertstreamtv.ui.theme.AboutScreen
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.AddEditAccountScreen
import com.ralrizo.mertstreamtv.ui.theme.CategoryManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.ChannelListScreen
import com.ralrizo.mertstreamtv.ui.theme.ContentDashboardScreen
import com.ralrizo.mertstreamtv.ui.theme.ContentDetailScreen
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreen
import com.ralrizo.mertstreamtv.ui.theme.CustomFoldersDashboardScreen
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreen
import com.ralrizo.mertstreamtv.ui.theme.GlobalSearchScreen
import com.ralrizo.mertstreamtv.ui.theme.KidsModeManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.KidsModeScreen
import com.ralrizo.mertstreamtv.ui.theme.LoginScreen
import com.ralrizo.mertstreamtv.ui.theme.MultiScreen
import com.ralrizo.mertstreamtv.ui.theme.ProfileManagementScreen
import com.ralrizo.mertstreamtv.ui.theme.ProfileSelectScreen
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedScreen
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreen
import com.ralrizo.mertstreamtv.ui.theme.SelectionScreen
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreen
import com.ralrizo.mertstreamtv.ui.theme.SplashScreen
import com.ralrizo.mertstreamtv.ui.theme.TmdbDetailScreen
import com.ralrizo.mertstreamtv.ui.theme.ToolsHubScreen
import com.ralrizo.mertstreamtv.ui.theme.VideoPlayerScreen
import com.ralrizo.mertstreamtv.ui.theme.trackKidsWatchTime
import com.ralrizo.mertstreamtv.ui.theme.refreshPlaylist
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every piece of cross-screen state arrives as an already-created holder, so an instance owns none
 * of it, and values written by one screen's callback survive while another screen is shown.
 * navigateAction takes the target route and a flag. Every call here passes a literal route or
 * routeKey. The flag is true only on moves to selection, to splash and to routeKey.
 */
class ScreenRouteContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val playerViewModel: LivePlayerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val contentTypeState: MutableState<String>,
    private val selectedIndex: MutableIntState,
    private val itemTitle: MutableState<String?>,
    private val sortState: MutableState<String?>,
    private val categoryIdState: MutableState<String>,
    private val onBack: () -> Unit,
    private val profileState: MutableState<Boolean>,
    private val categoryNameState: MutableState<String>,
    private val itemPoster: MutableState<String?>,
    private val itemPlot: MutableState<String?>,
    private val itemRating: MutableState<String?>,
    private val searchQuery: MutableState<String>,
    private val searchFilter: MutableState<String>,
    private val pageIndex: MutableIntState,
    private val folderItemUrl: MutableState<String>,
    private val folderItemTitle: MutableState<String?>,
    private val folderPlayerFolderId: MutableState<Long?>,
    private val folderPlayerItemId: MutableState<Long?>,
    private val premiumFolderId: MutableState<Long?>,
    private val navigateAction: (String, Boolean) -> Unit,
    private val routeKey: String,
    private val credentials: MutableState<Triple<String, String, String>>,
    private val selectedAccount: MutableState<Account?>,
    private val accountSlotState: MutableState<Int?>,
    private val settingsTab: MutableIntState,
    private val sportsState: MutableState<String?>,
    private val leagueState: MutableState<String?>,
    private val radioState: MutableState<String?>,
    private val selectedSportState: MutableState<String?>,
    private val searchResults: MutableState<List<Any>>,
    private val streamUrlState: MutableState<String>,
    private val kidsState: MutableState<Boolean>,
    private val kidsRefreshKey: MutableState<String>,
    private val tmdbResultState: MutableState<TmdbResult?>,
    private val tmdbFlagState: MutableState<Boolean>,
    private val cacheState: MutableState<Boolean>,
    private val showFavoritesOnly: MutableState<Boolean>,
    private val onSelect: (String, Int) -> Unit,
    private val accountsList: SnapshotStateList<String>,
    private val episodeIndexState: MutableIntState,
    private val episodesState: MutableState<List<Episode>?>
) {

        // Renders the screen for route. A null or unrecognised route matches no branch and draws
        // nothing. The scope parameter shadows the constructor's CoroutineScope, which is why
        // branches that need the latter write this.scope. Each callback is wrapped in remember so
        // the screen gets the same lambda instance across recompositions while the remember keys
        // stay equal.
        @Composable
        fun renderScreen(scope: AnimatedContentScope, route: String?) {
            when (route) {
                "premium_folders" -> {
                    // Preview playback is stopped on entry, as the premium player, multi-screen,
                    // player and kids branches also do.
                    activity.stopPreviewPlayback()
                    // The folder id comes from premiumFolderId, which the last callback below sets back
                    // to null. PremiumFoldersScreen receives null whenever nothing has stored an
                    // id.
                    val folderId = premiumFolderId.value
                    PremiumFoldersScreen(
                        onBack,
                        remember(folderItemUrl, folderItemTitle, folderPlayerFolderId, folderPlayerItemId) {
                            { _, streamId, title, url, folderRef ->
                                folderItemUrl.value = url
                                // The chosen item's URL, title, folder reference and item id are
                                // parked in folderItemUrl, folderItemTitle, folderPlayerFolderId and folderPlayerItemId,
                                // and the account is dropped. premium_folder_player
                                // reads back exactly these four holders in the same order.
                                folderItemTitle.value = title
                                folderPlayerFolderId.value = folderRef
                                folderPlayerItemId.value = streamId.toLongOrNull()
                                // All four writes happen before navigateAction, so the player
                                // branch reads the new values on its first composition.
                                navigateAction("premium_folder_player", false)
                            }
                        },
                        folderId,
                        remember(premiumFolderId) { { premiumFolderId.value = null } }
                    )
                }

                "premium_folder_player" -> {
                    activity.stopPreviewPlayback()
                    // An empty URL means no item has been stored, so no player is composed and the
                    // branch shows nothing.
                    if (folderItemUrl.value.isNotEmpty()) {
                        PremiumFolderPlayerScreen(
                            folderItemUrl.value,
                            folderItemTitle.value.orEmpty(),
                            folderPlayerFolderId.value,
                            folderPlayerItemId.value,
                            remember { { onBack() } }
                        )
                    }
                }

                "multi_screen" -> showMultiScreen(activity, context, onBack, credentials, pageIndex)

                "selection" -> showSelection(
                    context,
                    contentTypeState,
                    this.scope,
                    categoryIdState,
                    selectedIndex,
                    itemTitle,
                    sortState,
                    dashboardViewModel,
                    categoryNameState,
                    pageIndex,
                    itemPoster,
                    itemPlot,
                    itemRating,
                    activity,
                    playerViewModel,
                    searchQuery,
                    searchFilter,
                    profileState,
                    navigateAction,
                    credentials,
                    tmdbResultState,
                    tmdbFlagState,
                    cacheState,
                    showFavoritesOnly,
                    selectedAccount,
                    accountSlotState,
                    searchResults,
                    radioState,
                    selectedSportState
                )

                "custom_folders" -> CustomFoldersDashboardScreen(
                    onBack,
                    remember(
                        selectedIndex, itemTitle, sortState, contentTypeState, categoryIdState,
                        categoryNameState, context
                    ) {
                        { type, id, title ->
                            contentTypeState.value = type
                            // Custom folder entries use the same trio as other pickers: content
                            // type in contentTypeState, numeric id in selectedIndex and display
                            // title in itemTitle. showPlayer reads these as the fallback stream
                            // id and the fallback title; a series opens its detail page instead.
                            selectedIndex.intValue = id
                            itemTitle.value = title
                            val (url, user, pass) = dashboardViewModel.activeCredentials.value ?: credentials.value
                            streamUrlState.value = if (type == "live") "${url.removeSuffix("/")}/live/$user/$pass/$id.${PrefsHelper.getLiveStreamExtension()}"
                                else MediaServer.playUrl(context, url, user, pass, "movie", id.toString(), null)
                            episodesState.value = null
                            kidsState.value = false
                            navigateAction(if (type == "series") "content_detail" else "player", false)
                        }
                    }
                )

                "player" -> showPlayer(
                    activity,
                    dashboardViewModel,
                    categoryIdState,
                    selectedIndex,
                    itemTitle,
                    contentTypeState,
                    episodeIndexState,
                    streamUrlState,
                    context,
                    sortState,
                    accountsList,
                    kidsRefreshKey,
                    categoryNameState,
                    episodesState,
                    credentials,
                    kidsState,
                    onSelect,
                    navigateAction,
                    settingsTab,
                    onBack
                )

                "search" -> showSearch(
                    searchQuery,
                    contentTypeState,
                    selectedIndex,
                    itemTitle,
                    sortState,
                    categoryIdState,
                    categoryNameState,
                    context,
                    itemPoster,
                    itemPlot,
                    itemRating,
                    dashboardViewModel,
                    searchFilter,
                    searchResults,
                    onBack,
                    navigateAction,
                    credentials
                )

                "splash" -> SplashScreen(
                    remember(
                        context, this.scope, activity, playerViewModel, dashboardViewModel,
                        contentTypeState, selectedIndex, itemTitle, sortState, categoryIdState
                    ) {
                        { navigateAction(routeKey, true) }
                    }
                )

                "profile_select" -> ProfileSelectScreen(
                    remember { { navigateAction("profiles_manage", false) } },
                    remember(context, playerViewModel, dashboardViewModel, profileState) {
                        { _: Any? ->
                            if (profileState.value) {
                                // profileState is set by settings and by the rich home screen
                                // before they open profile selection. It is cleared here, so the
                                // next pick falls through to the home selection unless one of
                                // those sets it again.
                                profileState.value = false
                                navigateAction("settings", false)
                            } else {
                                navigateAction("selection", true)
                            }
                        }
                    }
                )

                "edit_account" -> {
                    // The account shown is whatever account_mgmt or settings stored just before
                    // navigating. AccountSwitchHandler stores the edit in the old one's place,
                    // carries its settings over, switches the session when it was the active one,
                    // and returns through onBack.
                    val account = selectedAccount.value
                    AddEditAccountScreen(
                        account = account,
                        onBack = onBack,
                        onSave = remember(context, playerViewModel, dashboardViewModel, this.scope) {
                            AccountSwitchHandler(context, playerViewModel, dashboardViewModel, this.scope, onBack, credentials)
                        }
                    )
                }

                "epg_guide" -> {
                    // credentials holds server URL, username and password as a Triple in that order.
                    // login writes it, and the server-backed branches destructure it the same way.
                    val (serverUrl, username, password) = credentials.value
                    EpgGuideScreen(
                        serverUrl,
                        username,
                        password,
                        onBack,
                        remember(contentTypeState, categoryIdState, selectedIndex, itemTitle, sortState, context) {
                            { id, title, _ ->
                                // A chosen channel plays its live URL in the player, as a sports
                                // channel does, under the guide's name for it. The programme
                                // argument is ignored.
                                openLiveChannel(id)
                                itemTitle.value = title
                            }
                        }
                    )
                }

                "tools_hub" -> ToolsHubScreen(
                    onBack,
                    remember { { navigateAction("settings", false) } },
                    remember { { navigateAction("account_mgmt", false) } },
                    remember { { navigateAction("recently_added", false) } },
                    remember { { navigateAction("custom_folders", false) } },
                    remember { { navigateAction("premium_folders", false) } },
                    remember(pageIndex) {
                        { count ->
                            pageIndex.intValue = count
                            // The requested pane count is stored before navigating.
                            // showMultiScreen reads it back from pageIndex and passes it to
                            // MultiScreen.
                            navigateAction("multi_screen", false)
                        }
                    },
                    remember { { navigateAction("epg_guide", false) } },
                    remember { { navigateAction("sports_guide", false) } },
                    remember { { navigateAction("series_calendar", false) } },
                    remember {
                        {
                            // Clearing the station means RadioScreen receives null when it is
                            // opened from the tools hub. The rich home screen stores a station
                            // before it opens the same route.
                            radioState.value = null
                            navigateAction("radio", false)
                        }
                    },
                    remember { { navigateAction("sports_hub", false) } },
                    remember(context) { { navigateAction("kids_mode", false) } },
                    remember { { navigateAction("about", false) } },
                    remember { { navigateAction("changelog", false) } }
                )

                "tmdb_discover_detail" -> {
                    // The result and its origin flag are set together by the home screen's
                    // discover callback. While the result holder is null, this branch renders
                    // nothing.
                    val tmdbResult = tmdbResultState.value
                    if (tmdbResult != null) {
                        val fromDiscover = tmdbFlagState.value
                        TmdbDetailScreen(
                            tmdbResult,
                            fromDiscover,
                            onBack,
                            remember(searchQuery, searchFilter) {
                                { query ->
                                    searchQuery.value = query
                                    // Opening search from here sets the query, empties the filter
                                    // in searchFilter and drops cached results in searchResults.
                                    // GlobalSearchScreen therefore starts from this query instead
                                    // of showing an earlier list.
                                    searchFilter.value = ""
                                    searchResults.value = emptyList()
                                    navigateAction("search", false)
                                }
                            }
                        )
                    }
                }

                "sports_hub" -> {
                    // The triple is destructured once for the first three arguments. The
                    // remembered lambda reads credentials.value each time it is called, so it
                    // returns the credentials current at call time.
                    val (serverUrl, username, password) = credentials.value
                    SportsHubScreen(
                        serverUrl,
                        username,
                        password,
                        remember { { credentials.value } },
                        onBack,
                        remember(contentTypeState, selectedIndex, itemTitle, sortState, context, categoryIdState) {
                            { id -> openLiveChannel(id) }
                        }
                    )
                }

                "content_detail" -> {
                    // Delegated to a separate composable that receives the holders by position,
                    // under the names they have here.
                    showContentDetail(
                        dashboardViewModel,
                        accountsList,
                        onBack,
                        selectedIndex,
                        itemTitle,
                        itemPoster,
                        itemPlot,
                        itemRating,
                        searchQuery,
                        searchFilter,
                        episodeIndexState,
                        context,
                        contentTypeState,
                        categoryIdState,
                        categoryNameState,
                        kidsState,
                        streamUrlState,
                        credentials,
                        navigateAction,
                        searchResults,
                        episodesState
                    )
                }

                "about" -> AboutScreen(onBack)

                "login" -> LoginScreen(
                    remember { { navigateAction("add_account", false) } },
                    // SavedUrlHandler launches loginAndNavigate, which logs in, stores the account,
                    // writes the server URL, user and password into the shared credentials triple and navigates to
                    // "selection".
                    remember(this.scope, context, playerViewModel, dashboardViewModel, activity) {
                        SavedUrlHandler(this.scope, context, playerViewModel, dashboardViewModel, navigateAction, activity, credentials)
                    }
                )

                "radio" -> RadioScreen(
                    credentials.value.first,
                    credentials.value.second,
                    credentials.value.third,
                    radioState.value,
                    onBack
                )

                "kids_mode" -> {
                    // kidsRefreshKey is the kids screen's refresh key, so a changed value
                    // reloads the stored kids items. No episode list is kept from an earlier item.
                    LaunchedEffect(Unit) { episodesState.value = null }
                    showKidsMode(
                        activity,
                        this.scope,
                        context,
                        contentTypeState,
                        selectedIndex,
                        itemTitle,
                        itemPoster,
                        itemPlot,
                        itemRating,
                        categoryIdState,
                        categoryNameState,
                        dashboardViewModel,
                        streamUrlState,
                        kidsState,
                        kidsRefreshKey,
                        navigateAction,
                        credentials
                    )
                }

                "recently_added" -> {
                    // Like content_grid, categories and channels, this branch takes its
                    // credentials from the credentials holder. Only the detail and player branches check the
                    // view model's activeCredentials first.
                    val (serverUrl, username, password) = credentials.value
                    RecentlyAddedScreen(
                        serverUrl,
                        username,
                        password,
                        onBack,
                        remember(contentTypeState, categoryIdState, categoryNameState, selectedIndex, itemTitle, context) {
                            { type, id, title, _, _ ->
                                contentTypeState.value = type
                                // Picking a recent item stores its type, id and title and opens
                                // detail rather than the player. The two trailing arguments are
                                // ignored.
                                selectedIndex.intValue = id
                                itemTitle.value = title
                                navigateAction("content_detail", false)
                            }
                        }
                    )
                }

                "add_account" -> {
                    // accountSlotState carries an Int? slot for the new account. The settings and home
                    // add-account callbacks clear it to null before navigating here. Messages of
                    // any type are shown as a short toast through toString.
                    val accountSlot = accountSlotState.value
                    AddEditAccountScreen(
                        null,
                        accountSlot,
                        onBack,
                        remember(context) { { _, _ -> onBack() } },
                        remember(context) {
                            { message ->
                                Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }

                "sports_guide" -> {
                    val (serverUrl, username, password) = credentials.value
                    // The sport comes from selectedSportState, which the rich home screen's sport
                    // callback fills. The last callback sets it back to null.
                    val selectedSport = selectedSportState.value
                    SportsGuideNewScreen(
                        serverUrl,
                        username,
                        password,
                        remember { { credentials.value } },
                        onBack,
                        remember(contentTypeState, selectedIndex, itemTitle, sortState, context, categoryIdState) {
                            { id -> openLiveChannel(id) }
                        },
                        selectedSport,
                        remember { { selectedSportState.value = null } }
                    )
                }

                "profiles_manage" -> ProfileManagementScreen(onBack)

                "category_mgmt" -> CategoryManagementScreen(
                    remember(playerViewModel, dashboardViewModel) { { onBack() } }
                )

                "sports_guide_legacy" -> {
                    // This branch shares selectedSportState with sports_guide, so a sport chosen
                    // on the rich home screen also preselects this guide.
                    val selectedSport = selectedSportState.value
                    SportsGuideScreen(
                        onBack,
                        remember(searchQuery, searchFilter) {
                            { query ->
                                searchQuery.value = query
                                searchFilter.value = ""
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        },
                        selectedSport,
                        remember { { selectedSportState.value = null } }
                    )
                }

                "kids_mode_management" -> KidsModeManagementScreen(onBack)

                "content_grid" -> {
                    val (serverUrl, username, password) = credentials.value
                    // The grid's category id and name arrive through categoryIdState and
                    // categoryNameState, which the categories branch writes just before it navigates
                    // here. selectedIndex supplies the item to focus.
                    val categoryId = categoryIdState.value
                    val categoryName = categoryNameState.value
                    val contentType = contentTypeState.value
                    val focusedId: Int = selectedIndex.intValue
                    ContentGridScreen(
                        serverUrl,
                        username,
                        password,
                        categoryId,
                        categoryName,
                        contentType,
                        focusedId,
                        dashboardViewModel,
                        onBack,
                        remember(
                            selectedIndex, itemTitle, sortState, contentTypeState, context,
                            itemPoster, itemPlot, itemRating
                        ) {
                            { id, title, poster, plot, rating ->
                                selectedIndex.intValue = id
                                // Detail fields are passed by position: poster goes into
                                // itemPoster, plot into itemPlot and rating into itemRating.
                                // showContentDetail hands those same three holders back to
                                // ContentDetailScreen in the same slots, so each value arrives
                                // where it left.
                                itemTitle.value = title
                                itemPoster.value = poster
                                itemPlot.value = plot
                                itemRating.value = rating
                                navigateAction("content_detail", false)
                            }
                        }
                    )
                }

                "account_mgmt" -> AccountManagementScreen(
                    onBack,
                    remember(context, playerViewModel, dashboardViewModel) {
                        { credentials.value = credentials.value.copy() }
                    },
                    remember(playerViewModel, dashboardViewModel, context) {
                        { navigateAction("splash", true) }
                    },
                    remember {
                        {
                            // add_account does not read selectedAccount. The holder is cleared so
                            // that it holds an account only after an edit callback stores one.
                            selectedAccount.value = null
                            navigateAction("add_account", false)
                        }
                    },
                    remember {
                        { account ->
                            selectedAccount.value = account
                            navigateAction("edit_account", false)
                        }
                    },
                    remember { { navigateAction("login", false) } }
                )

                "categories" -> {
                    val (serverUrl, username, password) = credentials.value
                    val contentType = contentTypeState.value
                    // The dashboard is driven by the category id in categoryIdState and the type
                    // in contentTypeState. The first callback below rewrites the id and name in
                    // place without navigating, which recomposes this branch with the new
                    // category.
                    val categoryId = categoryIdState.value
                    val focusedId: Int = selectedIndex.intValue
                    ContentDashboardScreen(
                        serverUrl,
                        username,
                        password,
                        categoryId,
                        contentType,
                        focusedId,
                        remember(categoryIdState, categoryNameState) {
                            { id, name ->
                                categoryIdState.value = id
                                categoryNameState.value = name
                            }
                        },
                        onBack,
                        remember(
                            categoryIdState, selectedIndex, itemTitle, contentTypeState, context,
                            itemPoster, itemPlot, itemRating
                        ) {
                            { id, title, poster, plot, rating ->
                                onSelect(categoryIdState.value, id)
                                // onSelect receives the current category id and the item id before
                                // any holder changes. After that, the same positional detail
                                // fields as in content_grid are stored.
                                selectedIndex.intValue = id
                                itemTitle.value = title
                                itemPoster.value = poster
                                itemPlot.value = plot
                                itemRating.value = rating
                                navigateAction("content_detail", false)
                            }
                        },
                        remember(searchQuery, searchFilter) {
                            { query, filter ->
                                searchQuery.value = query
                                // Search from the dashboard keeps a filter in searchFilter.
                                // showSearch passes it to GlobalSearchScreen next to the query.
                                searchFilter.value = filter
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        },
                        remember(searchQuery, searchFilter) {
                            {
                                // The blank variant clears the query, the filter and the cached
                                // results alike.
                                searchQuery.value = ""
                                searchFilter.value = ""
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        },
                        remember { { navigateAction("epg_guide", false) } },
                        remember(categoryIdState, categoryNameState, selectedIndex, contentTypeState, context) {
                            { id, name ->
                                categoryIdState.value = id
                                // The category id and name are stored for content_grid, which
                                // reads them back from these two holders.
                                categoryNameState.value = name
                                navigateAction("content_grid", false)
                            }
                        },
                        dashboardViewModel
                    )
                }

                "series_calendar" -> SeriesCalendarScreen(
                    onBack,
                    remember(
                        contentTypeState, selectedIndex, itemTitle, sortState, categoryIdState,
                        itemPoster, itemPlot, itemRating
                    ) {
                        { series ->
                            contentTypeState.value = "series"
                            // The calendar supplies a favourite series entry; the type is set to
                            // series explicitly and its id and name go to the detail holders.
                            selectedIndex.intValue = series.id.toIntOrNull() ?: 0
                            itemTitle.value = series.name
                            navigateAction("content_detail", false)
                        }
                    }
                )

                "channels" -> {
                    val (serverUrl, username, password) = credentials.value
                    val categoryId = categoryIdState.value
                    val categoryName = categoryNameState.value
                    ChannelListScreen(
                        serverUrl,
                        username,
                        password,
                        categoryId,
                        categoryName,
                        onBack,
                        remember(selectedIndex, context) {
                            { id, name ->
                                selectedIndex.intValue = id
                                // The player plays what streamUrlState holds: the channel's live URL,
                                // built as for the external player.
                                itemTitle.value = name
                                contentTypeState.value = "live"
                                episodesState.value = null
                                kidsState.value = false
                                streamUrlState.value = "${serverUrl.removeSuffix("/")}/live/$username/$password/$id.${PrefsHelper.getLiveStreamExtension()}"
                                navigateAction("player", false)
                            }
                        }
                    )
                }

                "settings" -> SettingsScreen(
                    onBack,
                    remember(playerViewModel, dashboardViewModel, context) {
                        { navigateAction("splash", true) }
                    },
                    remember { { navigateAction("account_mgmt", false) } },
                    remember { { navigateAction("category_mgmt", false) } },
                    remember { { navigateAction("about", false) } },
                    remember { { navigateAction("changelog", false) } },
                    remember(profileState) {
                        {
                            // Marks that profile selection began from settings, so profile_select
                            // returns to settings after a pick.
                            profileState.value = true
                            navigateAction("profile_select", false)
                        }
                    },
                    remember(context) { { navigateAction("kids_mode_management", false) } },
                    remember { { navigateAction("tools_hub", false) } },
                    remember(context, playerViewModel, dashboardViewModel, this.scope) {
                        {
                            val (serverUrl, username, password) = credentials.value
                            this.scope.launch { refreshPlaylist(context, serverUrl, username, password, playerViewModel, mutableStateOf("")) }
                        }
                    },
                    remember {
                        {
                            // Both the account and its slot are cleared, so add_account receives a
                            // null slot.
                            selectedAccount.value = null
                            accountSlotState.value = null
                            navigateAction("add_account", false)
                        }
                    },
                    remember {
                        { account ->
                            selectedAccount.value = account
                            // The last two arguments expose settingsTab as a value and a setter.
                            // showPlayer reads the same holder as settingsTabIndex and its mode
                            // callback writes it, so both screens edit one integer.
                            navigateAction("edit_account", false)
                        }
                    },
                    settingsTab.intValue,
                    remember { { value -> settingsTab.intValue = value } }
                )

                "changelog" -> ChangelogScreen(onBack)
            }
        }

        /**
         * A channel picked in the sports guide or hub: the player plays its live URL, built as the
         * channels branch builds it, under the channel's name from the search index (no title when
         * the index lacks it), with no episode list left from an earlier item.
         */
        private fun openLiveChannel(id: Int) {
            val (serverUrl, username, password) = credentials.value
            selectedIndex.intValue = id
            contentTypeState.value = "live"
            itemTitle.value = SearchIndexManager.searchItems.firstOrNull { it.type == "live" && it.stream.streamId == id }?.stream?.name
            episodesState.value = null
            kidsState.value = false
            streamUrlState.value = "${serverUrl.removeSuffix("/")}/live/$username/$password/$id.${PrefsHelper.getLiveStreamExtension()}"
            navigateAction("player", false)
        }

        // Each helper takes the holders in the order its call site supplies them, under the names
        // they have in the class.
        companion object {
            @Composable
            private fun showContentDetail(
                model: DashboardViewModel,
                accountsList: SnapshotStateList<String>,
                onBack: () -> Unit,
                selectedIndex: MutableIntState,
                itemTitle: MutableState<String?>,
                itemPoster: MutableState<String?>,
                itemPlot: MutableState<String?>,
                itemRating: MutableState<String?>,
                searchQuery: MutableState<String>,
                searchFilter: MutableState<String>,
                episodeIndexState: MutableIntState,
                context: Context,
                contentTypeState: MutableState<String>,
                categoryIdState: MutableState<String>,
                categoryNameState: MutableState<String>,
                kidsState: MutableState<Boolean>,
                streamUrlState: MutableState<String>,
                credentials: MutableState<Triple<String, String, String>>,
                navigateAction: (String, Boolean) -> Unit,
                searchResults: MutableState<List<Any>>,
                episodesState: MutableState<List<Episode>?>
            ) {
                // Credentials from the view model are used when present, with the credentials holder as
                // the fallback. Both are read as a triple of URL, user and password.
                val navArgs = model.activeCredentials.value ?: credentials.value
                // Kids mode is inferred from whether accountsList contains a kids_mode
                // entry, not from kidsState.
                val isKidsMode = accountsList.contains("kids_mode")
                ContentDetailScreen(
                    navArgs.first, navArgs.second, navArgs.third,
                    selectedIndex.intValue, itemTitle.value, contentTypeState.value,
                    itemPoster.value, itemPlot.value, itemRating.value,
                    // Leaving the page ends a search result's own login: the screens behind browse the active account.
                    isKidsMode, remember(model) { { model.activeCredentials.value = null; onBack() } },
                    remember(selectedIndex, itemTitle, itemPoster, itemPlot, itemRating) {
                        { id, title, poster, plot, rating ->
                            selectedIndex.intValue = id
                            // Picking a related item rewrites the same holders in place. The
                            // detail screen recomposes for the new item without any navigation
                            // call.
                            itemTitle.value = title
                            itemPoster.value = poster
                            itemPlot.value = plot
                            itemRating.value = rating
                        }
                    },
                    remember(isKidsMode, searchQuery, searchFilter) {
                        { query ->
                            if (!isKidsMode) {
                                // In kids mode this callback does nothing, so search cannot be
                                // opened from the detail screen.
                                searchQuery.value = query
                                searchFilter.value = ""
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        }
                    },
                    remember(
                        episodeIndexState, context, contentTypeState, categoryIdState, categoryNameState, selectedIndex, itemTitle, navArgs, kidsState,
                        isKidsMode, streamUrlState
                    ) {
                        { url, title, _, episodes, index, type ->
                            // The player reads the stream URL from streamUrlState, the title from
                            // itemTitle, the episode list and index from episodesState and episodeIndexState,
                            // and the content type from contentTypeState.
                            streamUrlState.value = url
                            itemTitle.value = title
                            episodesState.value = episodes
                            episodeIndexState.intValue = index
                            contentTypeState.value = type
                            kidsState.value = isKidsMode
                            navigateAction("player", false)
                        }
                    }
                )
            }

            @Composable
            private fun showKidsMode(
                activity: MainActivity,
                scope: CoroutineScope,
                context: Context,
                contentTypeState: MutableState<String>,
                selectedIndex: MutableIntState,
                itemTitle: MutableState<String?>,
                itemPoster: MutableState<String?>,
                itemPlot: MutableState<String?>,
                itemRating: MutableState<String?>,
                categoryIdState: MutableState<String>,
                categoryNameState: MutableState<String>,
                model: DashboardViewModel,
                streamUrlState: MutableState<String>,
                kidsState: MutableState<Boolean>,
                kidsRefreshKey: MutableState<String>,
                navigateAction: (String, Boolean) -> Unit,
                credentials: MutableState<Triple<String, String, String>>
            ) {
                activity.stopPreviewPlayback()
                val refreshKey = kidsRefreshKey.value
                // Kids items are read from preferences once per refresh key. The player callback
                // that writes kidsRefreshKey therefore causes a reload on the next visit whenever it
                // changes the value.
                val config = remember(refreshKey) { PrefsHelper.getKidsModeItems(context) }
                KidsModeScreen(
                    config,
                    remember(
                        scope, context, contentTypeState, selectedIndex, itemTitle, itemPoster, itemPlot, itemRating, categoryIdState, categoryNameState,
                        model, streamUrlState, kidsState
                    ) {
                        { item: RecentItem ->
                            kidsState.value = true
                            // The item is handed to the player as other pickers do: type, id and
                            // title, and its stream URL in streamUrlState (its own link when it has
                            // one). A series has no single stream and opens its detail page. The
                            // second callback leaves for the home selection with the true flag.
                            contentTypeState.value = item.type
                            selectedIndex.intValue = item.id.toIntOrNull() ?: -1
                            itemTitle.value = item.name
                            val (url, user, pass) = model.activeCredentials.value ?: credentials.value
                            streamUrlState.value = item.customUrl?.takeIf { it.isNotBlank() }
                                ?: if (item.type == "live") "${url.removeSuffix("/")}/live/$user/$pass/${item.id}.${PrefsHelper.getLiveStreamExtension()}"
                                else MediaServer.playUrl(context, url, user, pass, "movie", item.id, null)
                            navigateAction(if (item.type == "series") "content_detail" else "player", false)
                        }
                    },
                    remember { { navigateAction("selection", true) } }
                )
            }

            @Composable
            private fun showMultiScreen(
                activity: MainActivity,
                context: Context,
                onBack: () -> Unit,
                credentials: MutableState<Triple<String, String, String>>,
                pageIndex: MutableIntState
            ) {
                activity.stopPreviewPlayback()
                // Saved accounts are read from preferences again on every composition of this
                // branch.
                val accounts = PrefsHelper.getAccounts(context).toList()
                val navArgs = credentials.value
                // The active account is the saved one that PrefsHelper.isSameAccount matches on
                // URL and user. When none matches, an Account is built from the credentials triple
                // with a fixed label, so MultiScreen always gets a non-null selection.
                val selectedAccount = accounts.firstOrNull { acc ->
                    PrefsHelper.isSameAccount(acc.url, acc.user, navArgs.first, navArgs.second)
                } ?: Account(navArgs.first, navArgs.second, navArgs.third, "Aktif Hesap")
                // pageIndex is the pane count stored by the tools hub or the home screen.
                MultiScreen(selectedAccount, accounts, pageIndex.intValue, onBack)
            }

            @Composable
            private fun showPlayer(
                activity: MainActivity,
                model: DashboardViewModel,
                categoryIdState: MutableState<String>,
                selectedIndex: MutableIntState,
                itemTitle: MutableState<String?>,
                contentTypeState: MutableState<String>,
                episodeIndexState: MutableIntState,
                streamUrlState: MutableState<String>,
                context: Context,
                sortState: MutableState<String?>,
                accountsList: SnapshotStateList<String>,
                kidsRefreshKey: MutableState<String>,
                categoryNameState: MutableState<String>,
                episodesState: MutableState<List<Episode>?>,
                credentials: MutableState<Triple<String, String, String>>,
                kidsState: MutableState<Boolean>,
                onSelect: (String, Int) -> Unit,
                navigateAction: (String, Boolean) -> Unit,
                settingsTab: MutableIntState,
                onBack: () -> Unit
            ) {
                activity.stopPreviewPlayback()
                val currentEpisodes = episodesState.value
                // episodeIndex holds the integer from episodeIndexState and is used as the index into
                // currentEpisodes. Every lookup below checks 0 <= index < size first.
                val episodeIndex = episodeIndexState.intValue
                // View-model credentials take precedence over the credentials holder, as in showContentDetail.
                val playerNavArgs = model.activeCredentials.value ?: credentials.value
                val currentStreamUrl = streamUrlState.value
                // Incrementing the retry count re-keys the player group and restarts playback
                val retryCount = remember(currentStreamUrl) { mutableStateOf(0) }
                // Nothing is composed until a stream URL is stored. retryCount is remembered
                // outside the key block and keyed on the URL. It therefore survives the re-key it
                // triggers, but restarts at 0 for a new URL, which is what makes isRetry false on
                // a fresh stream.
                if (streamUrlState.value.isNotEmpty()) {
                    key(streamUrlState.value, retryCount.value) {
                        val streamUrl = streamUrlState.value
                        val categoryName = categoryNameState.value
                        // Example: with three episodes and index 1, the id is episodes[1].id. With
                        // no list, or with index 3, it falls back to selectedIndex as a string, so
                        // 42 becomes "42".
                        val streamId =
                            if (currentEpisodes != null && episodeIndex >= 0 && episodeIndex < currentEpisodes.size) {
                                currentEpisodes[episodeIndex].id
                            } else {
                                selectedIndex.intValue.toString()
                            }
                        val title =
                            if (currentEpisodes != null && episodeIndex >= 0 && episodeIndex < currentEpisodes.size) {
                                currentEpisodes[episodeIndex].title
                            } else {
                                // The title falls back to itemTitle, and to a fixed literal when
                                // that is also null.
                                itemTitle.value ?: "Bilinmeyen"
                            }
                        // Series metadata is sent only when contentTypeState is exactly series;
                        // for any other type both values are null.
                        val seriesId = if (contentTypeState.value == "series") selectedIndex.intValue.toString() else null
                        val seriesName = if (contentTypeState.value == "series") itemTitle.value else null
                        val isKidsPlayback = kidsState.value
                        if (isKidsPlayback) {
                            // Kids playback counts toward the daily limit; once it is reached the
                            // player closes and the kids screen shows the limit.
                            LaunchedEffect(streamUrl) { trackKidsWatchTime(true, context) { onBack() } }
                        }
                        // Kids playback gets a null toggle callback. Otherwise the toggle reports
                        // categoryIdState and selectedIndex through onSelect, reading both when
                        // it fires rather than capturing them.
                        val onToggle: ((Any?) -> Unit)? = if (kidsState.value) {
                            null
                        } else {
                            remember(categoryIdState, selectedIndex, itemTitle) {
                                { _: Any? -> onSelect(categoryIdState.value, selectedIndex.intValue) }
                            }
                        }
                        // An episode with no season counts as season 1. An episode number that is
                        // missing or not an integer, such as "7a", becomes 0, as it does whenever
                        // no valid episode is found.
                        val season =
                            if (currentEpisodes != null && episodeIndex >= 0 && episodeIndex < currentEpisodes.size) {
                                currentEpisodes[episodeIndex].season ?: 1
                            } else {
                                1
                            }
                        val episodeNumber =
                            if (currentEpisodes != null && episodeIndex >= 0 && episodeIndex < currentEpisodes.size) {
                                currentEpisodes[episodeIndex].episodeNum?.toIntOrNull() ?: 0
                            } else {
                                0
                            }
                        val onNext: (() -> Unit)? =
                            if (currentEpisodes != null && currentEpisodes.isNotEmpty()) {
                                // For series, the last episode gets no next action, while other
                                // lists wrap around. Example: with five episodes at index 4, a
                                // series gets null, and any other type gets (4 + 1) % 5 = 0, the
                                // first item.
                                if (contentTypeState.value == "series" && episodeIndex >= currentEpisodes.size - 1) {
                                    null
                                } else {
                                    remember(
                                        contentTypeState, episodeIndex, currentEpisodes, episodeIndexState, streamUrlState, playerNavArgs,
                                        context, selectedIndex, itemTitle
                                    ) {
                                        { playEpisode(context, playerNavArgs, contentTypeState, episodeIndexState, streamUrlState, currentEpisodes, (episodeIndex + 1) % currentEpisodes.size) }
                                    }
                                }
                            } else {
                                null
                            }
                        // Previous is offered for non-series lists at any index, and for series
                        // only after the first episode. At index 0 a non-series list wraps to size
                        // - 1, which is 4 of 5.
                        val onPrevious: (() -> Unit)? =
                            if (currentEpisodes != null && currentEpisodes.isNotEmpty() &&
                                (contentTypeState.value != "series" || episodeIndex > 0)
                            ) {
                                // The index and the list are remember keys, so after each step the
                                // lambda is rebuilt around the new index. Stepping changes the
                                // URL and episodeIndexState, and the recomposed player gets the new
                                // episode's stream, id, title, season and number.
                                remember(
                                    contentTypeState, episodeIndex, currentEpisodes, episodeIndexState, streamUrlState, playerNavArgs,
                                    context, selectedIndex, itemTitle
                                ) {
                                    {
                                        playEpisode(
                                            context, playerNavArgs, contentTypeState, episodeIndexState, streamUrlState, currentEpisodes,
                                            if (episodeIndex > 0) episodeIndex - 1 else currentEpisodes.size - 1
                                        )
                                    }
                                }
                            } else {
                                null
                            }
                        // The picture-in-picture flag is read from the activity on each
                        // composition and passed down with a callback that enters that mode.
                        val isInPip = activity.isInPipMode.value
                        // The settings tab is shared with the settings screen. The mode callback
                        // passed below writes it back.
                        val settingsTabIndex = settingsTab.intValue
                        val streamExtension = sortState.value
                        val isRetry = retryCount.value > 0
                        // Callbacks in order: the first stores selectedIndex as a string in
                        // kidsRefreshKey, the kids screen's refresh key. Next come
                        // entering picture-in-picture, setting the mode, opening detail and
                        // opening categories. Then follow the optional toggle and retry, which
                        // bumps retryCount and re-keys the block.
                        VideoPlayerScreen(
                            streamUrl,
                            streamId,
                            title,
                            seriesId,
                            seriesName,
                            season,
                            episodeNumber,
                            categoryName,
                            onNext,
                            onPrevious,
                            remember(context, selectedIndex, itemTitle, sortState, categoryIdState, contentTypeState, accountsList, kidsRefreshKey, categoryNameState) {
                                { kidsRefreshKey.value = selectedIndex.intValue.toString() }
                            },
                            remember(activity) { { activity.enterPictureInPictureMode() } },
                            isInPip,
                            settingsTabIndex,
                            remember { { mode -> settingsTab.intValue = mode } },
                            remember(contentTypeState, categoryIdState, model, selectedIndex) {
                                { navigateAction("content_detail", false) }
                            },
                            remember(contentTypeState, categoryIdState, model, selectedIndex) {
                                { navigateAction("categories", false) }
                            },
                            onToggle,
                            streamExtension,
                            isKidsPlayback,
                            isRetry,
                            remember(retryCount) { { retryCount.value = retryCount.value + 1 } },
                            remember(accountsList) {
                                {
                                    // Exit calls onBack when accountsList holds more than one
                                    // entry. Otherwise it goes to the home selection with the true
                                    // flag.
                                    if (accountsList.size > 1) onBack() else navigateAction("selection", true)
                                }
                            }
                        )
                    }
                }
            }

            /**
             * Steps the player to episodes[next]: its stream URL is built as the detail screen
             * builds it and stored in streamUrlState, which re-keys the player on the new episode.
             */
            private fun playEpisode(
                context: Context,
                navArgs: Triple<String, String, String>,
                type: MutableState<String>,
                index: MutableIntState,
                url: MutableState<String>,
                episodes: List<Episode>,
                next: Int
            ) {
                val episode = episodes[next]
                val kind = if (type.value == "series") "series" else "movie"
                url.value = episode.customUrl?.takeIf { it.isNotEmpty() }
                    ?: MediaServer.playUrl(context, navArgs.first, navArgs.second, navArgs.third, kind, episode.id, episode.extension)
                index.intValue = next
            }

            @Composable
            private fun showSearch(
                searchQuery: MutableState<String>,
                contentTypeState: MutableState<String>,
                selectedIndex: MutableIntState,
                itemTitle: MutableState<String?>,
                sortState: MutableState<String?>,
                categoryIdState: MutableState<String>,
                categoryNameState: MutableState<String>,
                context: Context,
                itemPoster: MutableState<String?>,
                itemPlot: MutableState<String?>,
                itemRating: MutableState<String?>,
                model: DashboardViewModel,
                searchFilter: MutableState<String>,
                searchResults: MutableState<List<Any>>,
                onBack: () -> Unit,
                navigateAction: (String, Boolean) -> Unit,
                credentials: MutableState<Triple<String, String, String>>
            ) {
                val query = searchQuery.value
                val filter = searchFilter.value
                val globalSearchList = searchResults.value
                // Results reported by the screen are written to searchResults and passed back on each
                // composition, so returning to search from detail shows the same list. Every
                // caller that opens search afresh clears the list first. Typing updates
                // searchQuery through the second callback.
                GlobalSearchScreen(
                    query,
                    filter,
                    globalSearchList,
                    remember { { results -> searchResults.value = results } },
                    remember(searchQuery) { { text -> searchQuery.value = text } },
                    remember { { onBack() } },
                    remember(
                        contentTypeState, selectedIndex, itemTitle, sortState, categoryIdState, categoryNameState, context, itemPoster, itemPlot, itemRating, model
                    ) {
                        { type, id, title, stream ->
                            contentTypeState.value = type
                            // A chosen result stores its type, id and title and opens detail with
                            // its own account's login (none: the active account's).
                            selectedIndex.intValue = id
                            itemTitle.value = title
                            val item = searchResults.value.firstOrNull { (it as? PreparedSearchItem)?.stream === stream } as? PreparedSearchItem
                            model.activeCredentials.value = item?.accountUrl?.let { Triple(it, item.accountUser.orEmpty(), item.accountPass.orEmpty()) }
                            navigateAction("content_detail", false)
                        }
                    }
                )
            }

            @Composable
            private fun showSelection(
                context: Context,
                contentTypeState: MutableState<String>,
                scope: CoroutineScope,
                categoryIdState: MutableState<String>,
                selectedIndex: MutableIntState,
                itemTitle: MutableState<String?>,
                sortState: MutableState<String?>,
                model: DashboardViewModel,
                categoryNameState: MutableState<String>,
                pageIndex: MutableIntState,
                itemPoster: MutableState<String?>,
                itemPlot: MutableState<String?>,
                itemRating: MutableState<String?>,
                activity: MainActivity,
                playerViewModel: LivePlayerViewModel,
                searchQuery: MutableState<String>,
                searchFilter: MutableState<String>,
                profileState: MutableState<Boolean>,
                navigateAction: (String, Boolean) -> Unit,
                credentials: MutableState<Triple<String, String, String>>,
                tmdbResultState: MutableState<TmdbResult?>,
                tmdbFlagState: MutableState<Boolean>,
                cacheState: MutableState<Boolean>,
                showFavoritesOnly: MutableState<Boolean>,
                selectedAccount: MutableState<Account?>,
                accountSlotState: MutableState<Int?>,
                searchResults: MutableState<List<Any>>,
                radioState: MutableState<String?>,
                selectedSportState: MutableState<String?>
            ) {
                // The safe cast yields null for a context that is not an Activity, and in that
                // case the lambda does nothing.
                val finishActivity: () -> Unit = remember(context) { { (context as? Activity)?.finish() } }
                val openPlayer: () -> Unit = remember(contentTypeState, scope, context, categoryIdState, selectedIndex, itemTitle, sortState) {
                    { navigateAction("player", false) }
                }
                // Choosing a content type on either home screen stores it in contentTypeState and
                // opens the categories dashboard, which reads it as contentType.
                val onTypeSelected: (String) -> Unit = remember(
                    contentTypeState, categoryIdState, model, selectedIndex, finishActivity, openPlayer, categoryNameState, context, itemTitle, sortState, scope
                ) {
                    { type ->
                        contentTypeState.value = type
                        // Live opens the live screen of the chosen design, as the favourites action does.
                        navigateAction(if (type == "live") MainActivityContent.getLiveRoute(context) else "categories", false)
                    }
                }
                // Uses the same pane-count hand-off through pageIndex as the tools hub.
                val onMultiScreenSelected: (Int) -> Unit = remember(pageIndex) {
                    { count ->
                        pageIndex.intValue = count
                        navigateAction("multi_screen", false)
                    }
                }
                // A home row item opens its detail: its type and id are stored first, as for items
                // picked through onMovie.
                val openItemDetail: (Any?) -> Unit = remember(
                    contentTypeState, selectedIndex, itemTitle, sortState, categoryIdState, context, itemPoster, itemPlot, itemRating
                ) {
                    { item: Any? ->
                        (item as? com.ralrizo.mertstreamtv.model.RecentItem)?.let { recent ->
                            contentTypeState.value = recent.type
                            recent.id.toIntOrNull()?.let { selectedIndex.intValue = it }
                        }
                        navigateAction("content_detail", false)
                    }
                }
                // Both values are stored before navigating. The tmdb_discover_detail branch draws
                // nothing while the result holder is null.
                val openTmdbDetail: (TmdbResult, Boolean) -> Unit = remember {
                    { result, fromDiscover ->
                        tmdbResultState.value = result
                        tmdbFlagState.value = fromDiscover
                        navigateAction("tmdb_discover_detail", false)
                    }
                }
                // Switches to the chosen account (switchAccount: its login, the search index, both
                // view models), with cacheState as the busy flag, clears showFavoritesOnly and
                // opens home again.
                val onAccountSwitched: (Any?) -> Unit = remember(scope, context, activity, playerViewModel, model) {
                    { name: Any? ->
                        showFavoritesOnly.value = false
                        PrefsHelper.getVisibleAccounts(context).firstOrNull { (it.name?.takeIf { n -> n.isNotBlank() } ?: it.user) == name }?.let {
                            scope.launch { switchAccount(it, activity, context, playerViewModel, model, navigateAction, scope, cacheState, credentials) }
                        }
                    }
                }
                // Simple home layout preference
                if (context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                        .getBoolean("sade_anasayfa", false)
                ) {
                    // The preference is read from SharedPreferences on every composition, so a
                    // changed value switches the layout the next time this branch recomposes. The
                    // simple layout gets only the URL and username from credentials, plus a subset
                    // of the callbacks.
                    val serverUrl = credentials.value.first
                    val username = credentials.value.second
                    SelectionScreen(
                        serverUrl,
                        username,
                        remember { { navigateAction("settings", false) } },
                        remember { { navigateAction("account_mgmt", false) } },
                        remember {
                            {
                                // Both add-account paths clear the account and its slot, so
                                // AddEditAccountScreen gets a null slot.
                                selectedAccount.value = null
                                accountSlotState.value = null
                                navigateAction("add_account", false)
                            }
                        },
                        remember(searchQuery, searchFilter) {
                            {
                                // Search opened from home starts empty: the query, the filter and
                                // the cached results are all reset.
                                searchQuery.value = ""
                                searchFilter.value = ""
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        },
                        onTypeSelected,
                        onMultiScreenSelected,
                        onAccountSwitched,
                        remember { { navigateAction("tools_hub", false) } }
                    )
                } else {
                    val serverUrl = credentials.value.first
                    val username = credentials.value.second
                    // RichHomeScreen receives the same first eight callbacks as the simple layout.
                    // On top of those it gets callbacks for detail, discover, guide, sports,
                    // profiles, radio and a jump to any route string it supplies.
                    RichHomeScreen(
                        serverUrl,
                        username,
                        remember { { navigateAction("settings", false) } },
                        remember { { navigateAction("account_mgmt", false) } },
                        remember {
                            {
                                selectedAccount.value = null
                                accountSlotState.value = null
                                navigateAction("add_account", false)
                            }
                        },
                        remember(searchQuery, searchFilter) {
                            {
                                searchQuery.value = ""
                                searchFilter.value = ""
                                searchResults.value = emptyList()
                                navigateAction("search", false)
                            }
                        },
                        onTypeSelected,
                        onMultiScreenSelected,
                        onAccountSwitched,
                        remember { { navigateAction("tools_hub", false) } },
                        openItemDetail,
                        openTmdbDetail,
                        remember { { navigateAction("epg_guide", false) } },
                        remember { { navigateAction("sports_hub", false) } },
                        remember(profileState) {
                            {
                                // Sets the same profile flag as settings does, so after a profile
                                // is picked, profile_select goes to settings rather than back to
                                // this home screen.
                                profileState.value = true
                                navigateAction("profile_select", false)
                            }
                        },
                        remember(contentTypeState, selectedIndex, categoryIdState, categoryNameState) {
                            { type, id ->
                                contentTypeState.value = type
                                // Items picked on the rich home screen set only the type and id
                                // before detail opens.
                                selectedIndex.intValue = id
                                navigateAction("content_detail", false)
                            }
                        },
                        remember {
                            { station ->
                                radioState.value = station
                                // The station stored here is what RadioScreen receives; the tools
                                // hub path clears it instead.
                                navigateAction("radio", false)
                            }
                        },
                        remember {
                            { sport ->
                                selectedSportState.value = sport
                                // The sport is stored for sports_guide. It also preselects
                                // sports_guide_legacy, since both read the same holder.
                                navigateAction("sports_guide", false)
                            }
                        },
                        remember { { target -> navigateAction(target, false) } }
                    )
                }
            }
        } // End Companion Object
    } // End Class
