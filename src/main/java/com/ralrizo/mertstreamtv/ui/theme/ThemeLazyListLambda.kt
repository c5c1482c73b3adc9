/*
 * Supplies the item content of a settings LazyColumn in one of three layouts, chosen by kind. Kind
 * 0 is account management: a premium-only row, then one row per account. Kind 1 holds player and
 * performance options. Kind 2 holds appearance, clock, startup, performance and profile options.
 * Each constructor fixes kind and stores its arguments in a shared set of untyped fields. invoke
 * casts those fields back to the types that layout expects, then emits rows with fixed string
 * keys. Some rows exist only while a Boolean state is true, so the list's shape follows that state
 * each time the content is built.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import unnamed.IndexedKeyLambda

// LazyColumn içerikleri: kind 0 hesap yönetimi, 1 oynatıcı ayarları, 2 görünüm ayarları
class ThemeLazyListLambda : Function1<LazyListScope, Unit> {
    /**
     * Set once by the constructor that was used and never changed afterwards; invoke branches on
     * it, and any value other than 0 or 1 falls into the kind 2 layout.
     */
    val kind: Int
    val context: Context
    /**
     * Holds the premium state in kind 0 and the SnapshotStateList of items in kinds 1 and 2; a
     * value of the wrong type only fails later, at the cast in invoke.
     */
    val primary: Any?
    val firstState: MutableState<*>
    val secondState: MutableState<*>
    /**
     * From here to secondLock, a slot's meaning changes with kind. For example, lock is a Mutex in
     * kind 0, a MutableIntState in kind 1 and a MutableState in kind 2, and callback is a function
     * in kinds 0 and 2 but a MutableState in kind 1. Each constructor's assignments and the casts
     * in invoke must change together.
     */
    val extra: Any?
    val lock: Any?
    val callback: Any?
    val secondaryCallback: Any?
    val action: Any?
    val secondLock: Any?
    val thirdState: MutableState<*>
    /**
     * The numbered states are plain MutableState in every kind and go to rows without casting; in
     * kind 0 they go, together with secondState, to every account row.
     */
    val fourthState: MutableState<*>
    val fifthState: MutableState<*>
    val sixthState: MutableState<*>
    val seventhState: MutableState<*>
    val eighthState: MutableState<*>
    val ninthState: MutableState<*>

    /**
     * Kind 0: the CoroutineScope, both Mutex values and the three callbacks are kept only to be
     * passed unchanged to every account row.
     */
    constructor(
        context: Context, primary: MutableState<*>, firstState: MutableState<*>, secondState: MutableState<*>,
        coroutineScope: CoroutineScope, mutex: Mutex, callback: () -> Unit, secondaryCallback: () -> Unit,
        anyCallback: (Any?) -> Unit, mutex2: Mutex, thirdState: MutableState<*>, fourthState: MutableState<*>,
        fifthState: MutableState<*>, sixthState: MutableState<*>, seventhState: MutableState<*>,
        eighthState: MutableState<*>, ninthState: MutableState<*>
    ) {
        kind = 0
        this.context = context
        this.primary = primary
        this.firstState = firstState
        this.secondState = secondState
        this.extra = coroutineScope
        this.lock = mutex
        this.callback = callback
        this.secondaryCallback = secondaryCallback
        this.action = anyCallback
        this.secondLock = mutex2
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.eighthState = eighthState
        this.ninthState = ninthState
    }

    /**
     * Kind 1: countState goes into lock and enabledState into secondLock, where invoke reads them
     * as column counters; tenthState and eleventhState go into callback and secondaryCallback and
     * drive the genres and Trakt rows.
     */
    constructor(
        items: SnapshotStateList<*>, context: Context, list: List<*>, firstState: MutableState<*>,
        secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>,
        fifthState: MutableState<*>, sixthState: MutableState<*>, seventhState: MutableState<*>,
        countState: MutableIntState, enabledState: MutableIntState, eighthState: MutableState<*>,
        ninthState: MutableState<*>, tenthState: MutableState<*>, eleventhState: MutableState<*>,
        action: MutableState<*>
    ) {
        kind = 1
        this.primary = items
        this.context = context
        this.extra = list
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.lock = countState
        this.secondLock = enabledState
        this.eighthState = eighthState
        this.ninthState = ninthState
        this.callback = tenthState
        this.secondaryCallback = eleventhState
        this.action = action
    }

    /**
     * Kind 2: tenthState and eleventhState go into lock and secondLock and feed the turbo and
     * animation-speed rows, action feeds the image-cache row, and the two functions serve the
     * profile rows.
     */
    constructor(
        items: SnapshotStateList<*>, context: Context, list: List<*>, firstState: MutableState<*>,
        secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>,
        fifthState: MutableState<*>, sixthState: MutableState<*>, seventhState: MutableState<*>,
        eighthState: MutableState<*>, ninthState: MutableState<*>, tenthState: MutableState<*>,
        eleventhState: MutableState<*>, action: MutableState<*>, callback: () -> Unit,
        secondaryCallback: () -> Unit
    ) {
        kind = 2
        this.primary = items
        this.context = context
        this.extra = list
        this.firstState = firstState
        this.secondState = secondState
        this.thirdState = thirdState
        this.fourthState = fourthState
        this.fifthState = fifthState
        this.sixthState = sixthState
        this.seventhState = seventhState
        this.eighthState = eighthState
        this.ninthState = ninthState
        this.lock = tenthState
        this.secondLock = eleventhState
        this.action = action
        this.callback = callback
        this.secondaryCallback = secondaryCallback
    }

    /**
     * The suppression covers casts to generic and function types, whose type arguments cannot be
     * checked at runtime. Each branch casts its slots first, then adds rows in display order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val premiumState = primary as State<*>
                val coroutineScope = extra as CoroutineScope
                val mutex = lock as Mutex
                val firstCallback = callback as () -> Unit
                val secondCallback = secondaryCallback as () -> Unit
                val anyCallback = action as (Any?) -> Unit
                val secondMutex = secondLock as Mutex
                with(scope) {
                    item(key = "premium_only_mode") { PremiumOnlyModeItem(p0 = context, p1 = premiumState, p2 = firstState) }

                    // Accounts are taken from secondState's current value, passed through k(),
                    // each time the content is built; a null or non-List value throws at this
                    // cast.
                    val accounts = (secondState.value as List<*>).toList()
                    // Row keys come from IndexedKeyLambda(1), given the index and the account;
                    // each row also receives the whole accounts list and secondState itself.
                    itemsIndexed(accounts, key = IndexedKeyLambda(1) as (Int, Any?) -> Any) { index, account ->
                        accountListItem(
                            index, account, context, accounts, coroutineScope, mutex, firstCallback,
                            secondCallback, anyCallback, secondMutex, thirdState, fourthState, secondState,
                            fifthState, sixthState, seventhState, eighthState, ninthState
                        )
                    }
                }
            }
            1 -> {
                val items = primary as SnapshotStateList<*>
                val options = extra as List<*>
                // countState becomes columnsState and goes only to the hafif_mod_columns row;
                // enabledState becomes gridColumnsState and goes to both grid rows below.
                val columnsState = lock as MutableIntState
                val gridColumnsState = secondLock as MutableIntState
                val genresState = callback as MutableState<*>
                val traktState = secondaryCallback as MutableState<*>
                val traktAccountState = action as MutableState<*>
                with(scope) {
                    item(key = "player_engine_header") { PlayerEngineHeader() }

                    item(key = "vod_player_select") {
                        VodPlayerSelectItem(p0 = items, p1 = context, p2 = options, p3 = firstState)
                    }

                    item(key = "afr_enabled") {
                        AfrEnabledItem(p0 = context, p1 = secondState)
                    }

                    item(key = "live_afr_enabled") {
                        LiveAfrEnabledItem(p0 = context, p1 = thirdState)
                    }

                    item(key = "disable_frame_rate_hint") {
                        DisableFrameRateHintItem(p0 = context, p1 = fourthState)
                    }

                    item(key = "performance_header") { PerformanceHeader() }

                    item(key = "hafif_mod") {
                        HafifModItem(p0 = context, p1 = fifthState)
                    }

                    // The three hafif_mod sub-rows exist only while fifthState is true. Their own
                    // keys keep the identity of later rows stable when they appear or vanish, and
                    // a null or non-Boolean value throws here.
                    if (fifthState.value as Boolean) {
                        item(key = "hafif_mod_vod") {
                            HafifModVodItem(p0 = context, p1 = sixthState)
                        }

                        item(key = "hafif_mod_series") {
                            HafifModSeriesItem(p0 = context, p1 = seventhState)
                        }
                        item(key = "hafif_mod_columns") {
                            HafifModColumnsItem(p0 = context, p1 = columnsState)
                        }
                    }

                    item(key = "content_grid_columns") {
                        ContentGridColumnsItem(p0 = context, p1 = gridColumnsState, p2 = eighthState)
                    }

                    item(key = "show_content_info_panel") {
                        ShowContentInfoPanelItem(p0 = context, p1 = gridColumnsState, p2 = eighthState)
                    }

                    item(key = "recently_added") {
                        RecentlyAddedItem(p0 = context, p1 = ninthState)
                    }

                    item(key = "genres_entry_toggle") {
                        GenresEntryToggleItem(p0 = context, p1 = genresState)
                    }

                    // The scrobble row is added only while traktState is true; traktState is also
                    // passed to the account row that follows.
                    if (traktState.value as Boolean) {
                        item(key = "trakt_scrobble") {
                            TraktScrobbleItem(p0 = context)
                        }
                    }

                    item(key = "trakt_account") {
                        TraktAccountItem(p0 = context, p1 = traktState, p2 = traktAccountState)
                    }
                }
            }
            else -> {
                // This branch serves kind 2, casting slots to the types stored by the third
                // constructor.
                val items = primary as SnapshotStateList<*>
                val options = extra as List<*>
                val turboState = lock as MutableState<*>
                val animSpeedState = secondLock as MutableState<*>
                val imageCacheState = action as MutableState<*>
                val switchCallback = callback as () -> Unit
                val manageCallback = secondaryCallback as () -> Unit
                with(scope) {
                    item(key = "appearance_header") { AppearanceHeader() }

                    item(key = "app_language") {
                        AppLanguageItem(p0 = items, p1 = context, p2 = options, p3 = firstState)
                    }

                    item(key = "app_theme") {
                        AppThemeItem(p0 = context, p1 = secondState) }

                    item(key = "sade_anasayfa") {
                        SadeAnasayfaItem(p0 = context, p1 = thirdState)
                    }

                    item(key = "clock_info_header") { ClockInfoHeader() }

                    item(key = "show_clock") {
                        ShowClockItem(p0 = context, p1 = fourthState)
                    }
                    // --- Koşullu Saat Ayarları ---
                    if (fourthState.value as Boolean) {
                        // Example: with fourthState true, clock_position and show_end_time follow
                        // show_clock; with it false, show_clock is followed directly by
                        // startup_header.
                        item(key = "clock_position") {
                            ClockPositionItem(p0 = context, p1 = fifthState)
                        }
                        item(key = "show_end_time") {
                            ShowEndTimeItem(p0 = context, p1 = sixthState)
                        }
                    }

                    item(key = "startup_header") { StartupHeader() }

                    item(key = "show_intro") {
                        ShowIntroItem(p0 = context, p1 = seventhState)
                    }

                    item(key = "auto_start") {
                        AutoStartItem(p0 = context, p1 = eighthState)
                    }

                    item(key = "startup_screen_mode") {
                        StartupScreenModeItem(p0 = context, p1 = ninthState)
                    }

                    // Reusing kind 1's key is fine because each kind builds its own list, but keys
                    // within one list must stay unique, since LazyColumn throws on duplicates.
                    item(key = "performance_header") { PerformanceHeader() }

                    item(key = "turbo_mod") {
                        TurboModItem(p0 = context, p1 = turboState)
                    }

                    item(key = "anim_speed") {
                        AnimSpeedItem(p0 = context, p1 = animSpeedState)
                    }

                    item(key = "image_cache_size") {
                        ImageCacheSizeItem(p0 = context, p1 = imageCacheState)
                    }

                    item(key = "profiles_switch") {
                        ProfilesSwitchItem(p0 = context, p1 = switchCallback)
                    }

                    item(key = "profiles_manage") {
                        ProfilesManageItem(p0 = manageCallback)
                    }
                }
            }
        }
    }
}
