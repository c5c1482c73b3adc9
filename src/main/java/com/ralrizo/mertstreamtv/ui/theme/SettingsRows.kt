/*
 * The rows the settings section builders place in their lists. Each row reads the state handed in
 * by the settings screen and changes it through the settings handlers (ListenerHolderSettings,
 * SettingsPrefSetter, SettingsActionHandler, PrefCycleAction, ShortcutCycler, PrefsAction), which
 * also store the value under the preference key its readers use. Rows of the live-player builder
 * are returned as item content; the others are item composables.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.AutoAwesomeMotion
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SettingsRemote
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.ViewAgenda
import androidx.compose.material.icons.filled.ViewColumn
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.layout.onPlaced
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.LocaleHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.premiumfolders.PremiumOnlyMode
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.subtitles.TraktClient
import unnamed.ListenerHolderSettings
import unnamed.PrefCycleAction
import unnamed.PrefsAction
import unnamed.SettingsActionHandler
import unnamed.SettingsPrefSetter
import unnamed.ShortcutCycler

private typealias ItemContent = @Composable LazyItemScope.() -> Unit

@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.typed() = this as MutableState<T>

@Composable
private fun HandlerSwitch(context: Context, state: MutableState<*>, kind: Int, title: Int, summary: Int?, icon: ImageVector) {
    showSettingsToggleCard(
        title = AppStrings.getString(title),
        icon = icon,
        iconColor = getThemeColor(),
        checked = state.value as? Boolean ?: false,
        onCheckedChange = remember(context, state) { toggleHandler(ListenerHolderSettings(context, state, kind)) },
        description = summary?.let { AppStrings.getString(it) }
    )
}

@Composable
private fun SetterSwitch(context: Context, state: MutableState<*>, kind: Int, title: Int, summary: Int?, icon: ImageVector) {
    showSettingsToggleCard(
        title = AppStrings.getString(title),
        icon = icon,
        iconColor = getThemeColor(),
        checked = state.value as? Boolean ?: false,
        onCheckedChange = remember(context, state) { toggleHandler(SettingsPrefSetter(context, state, kind)) },
        description = summary?.let { AppStrings.getString(it) }
    )
}

/** A choice row stepping its value with a settings action; label turns the stored value into text. */
@Composable
private fun ActionChoice(title: Int, icon: ImageVector, value: String, onClick: () -> Unit) {
    SettingsChoiceCard(title = AppStrings.getString(title), icon = icon, iconTint = getThemeColor(), value = value, onClick = onClick)
}

internal fun settingsHeader(title: Int): ItemContent = { SettingsSectionHeader(AppStrings.getString(title)) }

internal fun settingsCaption(text: Int): ItemContent =
    { Text(AppStrings.getString(text), color = Color.Gray, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) }

// Live TV tab.

internal fun LivePlayerSelectRow(options: SnapshotStateList<Any?>, context: Context, entries: List<Any?>, state: MutableState<Any?>): ItemContent = {
    ActionChoice(R.string.tv_player, Icons.Default.LiveTv, PrefsHelper.getPlayerLabel(context, state.value as String),
        remember(context, state) { SettingsActionHandler(context, state, 14) })
}

internal fun FreezeOnChangeRow(context: Context, state: MutableState<Any?>): ItemContent =
    { with(AcUnitToggleItem(context, state.typed())) { Content() } }

internal fun DrawerWidthRow(context: Context, state: MutableIntState): ItemContent = {
    SettingsChoiceCard(
        title = AppStrings.getString(R.string.settings_channel_drawer_width),
        icon = Icons.Default.ViewColumn,
        value = "${state.intValue} dp",
        onClick = {
            val next = drawerWidths[(drawerWidths.indexOf(state.intValue) + 1) % drawerWidths.size]
            state.intValue = next
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("live_channel_drawer_width", next).apply()
        }
    )
}

private val drawerWidths = listOf(280, 320, 360, 400)

internal fun PreviewDesignRow(context: Context, state: MutableState<Boolean>): ItemContent =
    { HandlerSwitch(context, state, 16, R.string.settings_live_design_title, R.string.settings_live_design_summary, Icons.Default.ViewAgenda) }

internal fun LargeInfoBarRow(context: Context, state: MutableState<Any?>): ItemContent =
    { HandlerSwitch(context, state, 17, R.string.settings_compact_list_title, R.string.settings_compact_list_summary, Icons.Default.ViewAgenda) }

internal fun CategoryDwellRow(context: Context, state: MutableState<Any?>): ItemContent =
    { HandlerSwitch(context, state, 18, R.string.settings_touch_controls_title, R.string.settings_touch_controls_summary, Icons.Default.TouchApp) }

/** The smart panel is a premium feature, so its row is listed only with premium. */
internal fun readSmartPanelEnabled(premiumState: State<Boolean>): Boolean = premiumState.value

internal fun SmartPanelRow(context: Context, state: MutableState<Any?>): ItemContent =
    { HandlerSwitch(context, state, 19, R.string.settings_premium_title, R.string.settings_premium_summary, Icons.Default.WorkspacePremium) }

internal fun AutoStartPreviewRow(context: Context, state: MutableState<Any?>): ItemContent =
    { SettingsPlayItem(context, state.typed())(this) }

internal fun FocusPlayRow(context: Context, state: MutableState<Any?>): ItemContent =
    { HandlerSwitch(context, state, 21, R.string.settings_autoplay_next_title, R.string.settings_autoplay_next_summary, Icons.Default.PlayCircleOutline) }

internal fun ShowEpgInListRow(context: Context, state: MutableState<Any?>): ItemContent =
    { HandlerSwitch(context, state, 12, R.string.settings_show_epg_in_list_title, R.string.settings_show_epg_in_list_summary, Icons.Default.LiveTv) }

internal fun ShowAccountNameRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem11Composable(context, state.typed())

internal fun ShowStatsRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem12Composable(context, state.typed())

internal fun InfoBarDurationRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem13Composable(context, state.typed())

internal fun ChannelListFocusColorRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem14Composable(context, state.typed())

internal fun EpgAccentColorRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem15Composable(context, state.typed())

internal fun LiveSurfaceModeRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem16Composable(context, state.typed())

internal fun LiveSurfaceModeDesc(state: MutableState<Any?>): ItemContent = SettingsScreenItem17Composable(state.typed())

internal fun LiveScalingModeRow(context: Context, state: MutableState<Any?>): ItemContent =
    SettingsScreenItem18Composable(context, state.typed())

internal fun LiveRetryFirstRow(context: Context, state: MutableState<Any?>): ItemContent =
    { with(RefreshCountItem(context, state.typed())) { Content() } }

internal fun LiveRetryMaxRow(context: Context, state: MutableState<Any?>): ItemContent =
    { with(RefreshLimitItem(context, state.typed())) { Content() } }

internal fun DnsProviderRow(context: Context, state: MutableState<Any?>): ItemContent =
    { with(DnsProviderItem(context, state.typed())) { Content() } }

@Suppress("UNCHECKED_CAST")
internal fun EpgCardContent(
    scope: kotlinx.coroutines.CoroutineScope, context: Context, editing: MutableState<Any?>, epgUrl: MutableState<Any?>,
    stepperFocus: MutableState<Any?>, items: List<Any?>, focusIndex: MutableIntState, timeShift: MutableIntState,
    busy: MutableState<Any?>, message: MutableState<Any?>, error: MutableState<Any?>,
): ItemContent = {
    SettingsCardItem(
        scope, context, editing as MutableState<Boolean>, epgUrl as MutableState<String>, stepperFocus as MutableState<Boolean>,
        items as List<Any>, focusIndex, timeShift, busy as MutableState<Boolean>, message as MutableState<String>, error as MutableState<Boolean>
    )
}

internal fun SpeedTestRow(state: MutableState<Any?>): ItemContent = {
    SettingsActionCard(title = AppStrings.getString(R.string.speed_test_title), icon = Icons.Default.Speed, onClick = { state.value = true })
}

// Movies and series tab.

@Composable
internal fun PlayerEngineHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_player))

@Composable
internal fun PerformanceHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_performance))

@Composable
internal fun LazyItemScope.VodPlayerSelectItem(p0: SnapshotStateList<*>, p1: Context, p2: List<*>, p3: MutableState<*>) =
    ActionChoice(R.string.settings_player_title, Icons.Default.Movie, PrefsHelper.getPlayerLabel(p1, p3.value as String),
        remember(p1, p3) { SettingsActionHandler(p1, p3, 20) })

@Composable
internal fun LazyItemScope.AfrEnabledItem(p0: Context, p1: MutableState<*>) = AfrToggleItem(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.LiveAfrEnabledItem(p0: Context, p1: MutableState<*>) = SettingsScreenItem3(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.DisableFrameRateHintItem(p0: Context, p1: MutableState<*>) = SettingsScreenItem4(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.HafifModItem(p0: Context, p1: MutableState<*>) = SettingsScreenItem5(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.HafifModVodItem(p0: Context, p1: MutableState<*>) = SettingsScreenItem6(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.HafifModSeriesItem(p0: Context, p1: MutableState<*>) = SettingsToggleItem(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.HafifModColumnsItem(p0: Context, p1: MutableIntState) = SettingsCountItem(p0, p1).invoke(this)

@Composable
internal fun LazyItemScope.ContentGridColumnsItem(p0: Context, p1: MutableIntState, p2: MutableState<*>) =
    SettingsCountEnabledItem(p0, p1, p2.typed()).invoke(this)

@Composable
internal fun LazyItemScope.ShowContentInfoPanelItem(p0: Context, p1: MutableIntState, p2: MutableState<*>) {
    // The information panel beside the grid is stored as show_content_info_panel.
    showSettingsToggleCard(
        title = AppStrings.getString(R.string.settings_info),
        icon = Icons.Default.Info,
        iconColor = getThemeColor(),
        checked = p2.value as? Boolean ?: true,
        onCheckedChange = { checked ->
            @Suppress("UNCHECKED_CAST")
            (p2 as MutableState<Any?>).value = checked
            p0.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("show_content_info_panel", checked).apply()
        }
    )
}

@Composable
internal fun LazyItemScope.RecentlyAddedItem(p0: Context, p1: MutableState<*>) = RecentlyAddedToggleItem(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.GenresEntryToggleItem(p0: Context, p1: MutableState<*>) = GenresEntryToggle(p0, p1.typed()).invoke(this)

@Composable
internal fun LazyItemScope.TraktScrobbleItem(p0: Context) = TraktScrobbleToggle(p0).invoke(this)

@Composable
internal fun LazyItemScope.TraktAccountItem(p0: Context, p1: MutableState<*>, p2: MutableState<*>) {
    // Signed in, the row names the Trakt user and a click signs out; signed out, a click opens
    // the device-code sign-in.
    val signedIn = p1.value as? Boolean ?: false
    val showLogin = remember { mutableStateOf(false) }
    // Signing in adds the scrobble row above this one, which pushes this row down; once it is
    // placed there, it is brought back into view.
    val bringIntoView = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    val bringAfterSignIn = remember { mutableStateOf(false) }
    if (showLogin.value) TraktLoginDialog({ showLogin.value = false }) { user ->
        showLogin.value = false
        @Suppress("UNCHECKED_CAST") (p1 as MutableState<Any?>).value = true
        @Suppress("UNCHECKED_CAST") (p2 as MutableState<Any?>).value = user
        bringAfterSignIn.value = true
    }
    Box(Modifier.bringIntoViewRequester(bringIntoView).onPlaced {
        if (bringAfterSignIn.value) {
            bringAfterSignIn.value = false
            scope.launch { bringIntoView.bringIntoView() }
        }
    }) { TraktAccountAction(p0, p1.typed(), showLogin).invoke(this@TraktAccountItem) }
}

// General tab.

@Composable
internal fun AppearanceHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_appearance))

@Composable
internal fun ClockInfoHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_interface))

@Composable
internal fun StartupHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_general))

internal val appLanguages = listOf("tr" to "Türkçe", "en" to "English", "de" to "Deutsch", "fr" to "Français", "es" to "Español", "bg" to "Български", "ru" to "Русский", "it" to "Italiano")

@Composable
internal fun LazyItemScope.AppLanguageItem(p0: SnapshotStateList<*>, p1: Context, p2: List<*>, p3: MutableState<*>) {
    val code = p3.value as? String
    SettingsChoiceCard(
        title = AppStrings.getString(R.string.settings_language),
        icon = Icons.Default.Language,
        value = appLanguages.firstOrNull { it.first == code }?.second ?: AppStrings.getString(R.string.language_description),
        onClick = {
            val next = appLanguages[(appLanguages.indexOfFirst { it.first == code } + 1) % appLanguages.size].first
            @Suppress("UNCHECKED_CAST")
            (p3 as MutableState<Any?>).value = next
            LocaleHelper.applyLanguage(p1, next)
        }
    )
}

@Composable
internal fun LazyItemScope.AppThemeItem(p0: Context, p1: MutableState<*>) = with(SettingsScreenItem2(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.SadeAnasayfaItem(p0: Context, p1: MutableState<*>) = with(SimpleHomeToggleItem(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.ShowClockItem(p0: Context, p1: MutableState<*>) = with(ShowClockToggleItem(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.ClockPositionItem(p0: Context, p1: MutableState<*>) {
    val label = when (p1.value) {
        "Sağ Üst" -> R.string.lux_ts_pos_top_right
        "Sol Alt" -> R.string.lux_ts_pos_bottom_left
        "Sol Üst" -> R.string.lux_ts_pos_top_left
        else -> R.string.lux_ts_pos_bottom_right
    }
    ActionChoice(R.string.lux_ts_title_placement_select, Icons.Default.AccessTime, AppStrings.getString(label), remember(p0, p1) { SettingsActionHandler(p0, p1, 12) })
}

@Composable
internal fun LazyItemScope.ShowEndTimeItem(p0: Context, p1: MutableState<*>) =
    HandlerSwitch(p0, p1, 9, R.string.settings_show_end_time, null, Icons.Default.Timer)

@Composable
internal fun LazyItemScope.ShowIntroItem(p0: Context, p1: MutableState<*>) =
    HandlerSwitch(p0, p1, 10, R.string.settings_show_intro, null, Icons.Default.PlayCircle)

@Composable
internal fun LazyItemScope.AutoStartItem(p0: Context, p1: MutableState<*>) =
    HandlerSwitch(p0, p1, 11, R.string.settings_auto_start_title, R.string.settings_auto_start_summary, Icons.Default.PowerSettingsNew)

@Composable
internal fun LazyItemScope.StartupScreenModeItem(p0: Context, p1: MutableState<*>) {
    val label = when (p1.value) {
        "last_channel" -> R.string.open_mode_last
        "favorites" -> R.string.open_mode_favs
        "premium_folders" -> R.string.open_mode_folders
        else -> R.string.open_mode_playlists
    }
    ActionChoice(R.string.open_mode, Icons.Default.Home, AppStrings.getString(label), remember(p0, p1) { SettingsActionHandler(p0, p1, 13) })
}

@Composable
internal fun LazyItemScope.TurboModItem(p0: Context, p1: MutableState<*>) = with(SettingsScreenItem10(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.AnimSpeedItem(p0: Context, p1: MutableState<*>) = with(SettingsScreenItem11(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.ImageCacheSizeItem(p0: Context, p1: MutableState<*>) = with(SettingsScreenItem12(p0, p1.typed())) { invoke() }

@Composable
internal fun LazyItemScope.ProfilesSwitchItem(p0: Context, p1: () -> Unit) = with(SettingsScreenItem13(p0, p1)) { invoke() }

@Composable
internal fun LazyItemScope.ProfilesManageItem(p0: () -> Unit) = with(SettingsScreenItem14(p0)) { invoke() }

// Account list (ThemeLazyListLambda kind 0).

@Composable
internal fun LazyItemScope.PremiumOnlyModeItem(p0: Context, p1: State<*>, p2: MutableState<*>) {
    val premium = p1.value as? Boolean ?: false
    showSettingsToggleCard(
        title = AppStrings.getString(R.string.premium_only_label),
        icon = Icons.Default.WorkspacePremium,
        iconColor = getGoldColor(),
        checked = p2.value as? Boolean ?: false,
        onCheckedChange = { checked ->
            // Without premium the mode stays off.
            if (premium || !checked) {
                PremiumOnlyMode.setPremiumOnlyMode(p0, checked)
                @Suppress("UNCHECKED_CAST")
                (p2 as MutableState<Any?>).value = checked
            }
        }
    )
}

@Composable
internal fun LazyItemScope.accountListItem(
    index: Int, account: Any?, context: Context, accounts: List<*>, scope: Any?, mutex: Any?, onFirst: () -> Unit,
    onSecond: () -> Unit, onSelect: (Any?) -> Unit, secondMutex: Any?, third: MutableState<*>, fourth: MutableState<*>,
    accountsState: MutableState<*>, fifth: MutableState<*>, sixth: MutableState<*>, seventh: MutableState<*>,
    eighth: MutableState<*>, ninth: MutableState<*>,
) {
    val name = (account as? com.ralrizo.mertstreamtv.Account)?.name ?: account.toString()
    SettingsActionCard(title = name, icon = Icons.Default.AccountCircle, onClick = { onSelect(account) })
}

// Categories and remote tabs (LazyColumnSectionsBuilder).

@Composable
internal fun ContentEditingHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_category_management))

@Composable
internal fun CategoryManagement(items: SnapshotStateList<*>, onOpen: () -> Unit, focusRequesters: List<*>) =
    SettingsActionCard(title = AppStrings.getString(R.string.settings_category_management), icon = Icons.Default.Category, onClick = onOpen)

@Composable
internal fun ListVisibilityHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_section_home))

@Composable
internal fun ShowFavoritesInList(context: Context, state: MutableState<*>) =
    SetterSwitch(context, state, 6, R.string.settings_show_favorites, null, Icons.Default.Favorite)

@Composable
internal fun ShowCustomFolders(context: Context, state: MutableState<*>) =
    SetterSwitch(context, state, 7, R.string.settings_show_folders, null, Icons.Default.Folder)

/** Premium folders are listed only with premium. */
internal fun readEleventhFlag(premiumState: State<Boolean>): Boolean = premiumState.value

@Composable
internal fun ShowPremiumFoldersInList(context: Context, state: MutableState<*>) =
    SetterSwitch(context, state, 8, R.string.settings_show_premium, null, Icons.Default.WorkspacePremium)

@Composable
internal fun RemoteHelpEntry(items: SnapshotStateList<*>, focusRequesters: List<*>, openState: MutableState<*>) =
    SettingsActionCard(
        title = AppStrings.getString(R.string.remote_help_title),
        icon = Icons.Default.SettingsRemote,
        summary = AppStrings.getString(R.string.help_action_summary),
        onClick = {
            @Suppress("UNCHECKED_CAST")
            (openState as MutableState<Any?>).value = true
        }
    )

@Composable
internal fun ShortcutsHeader() = SettingsSectionHeader(AppStrings.getString(R.string.settings_remote_control))

@Composable
private fun ShortcutRow(context: Context, state: MutableState<*>, title: Int, tint: Color, onClick: () -> Unit) =
    SettingsChoiceCard(
        title = AppStrings.getString(title),
        icon = Icons.Default.Circle,
        iconTint = tint,
        value = PrefsHelper.getShortcutActionLabel(context, state.value as String),
        onClick = onClick
    )

@Composable
internal fun ShortcutRed(context: Context, state: MutableState<*>) =
    ShortcutRow(context, state, R.string.shortcut_red_button, Color.Red, remember(context, state) { SettingsActionHandler(context, state, 28) })

@Composable
internal fun ShortcutGreen(context: Context, state: MutableState<*>) =
    ShortcutRow(context, state, R.string.shortcut_green_button, Color.Green, remember(context, state) { SettingsActionHandler(context, state, 29) })

@Composable
internal fun ShortcutYellow(context: Context, state: MutableState<*>) =
    ShortcutRow(context, state, R.string.shortcut_yellow_button, Color.Yellow, remember(context, state) { ShortcutCycler(context, state, 0) })

@Composable
internal fun ShortcutBlue(context: Context, state: MutableState<*>) =
    ShortcutRow(context, state, R.string.shortcut_blue_button, Color.Blue, remember(context, state) { ShortcutCycler(context, state, 1) })

/** The first commit's guide row (SettingsScreenItem58): "Press Back to close" stands in the guide it opens. */
@Composable
internal fun LazyItemScope.RemoteShortcutsGuide() = SettingsScreenItem58()

// Home screen and about tabs (SettingsLazyBuilder).

internal fun SettingsHeaderContent(items: SnapshotStateList<*>): ItemContent = settingsHeader(R.string.home_settings_title)

internal fun SettingsEntryContent(openState: MutableState<Boolean>, focusRequesters: List<*>): ItemContent = {
    SettingsActionCard(
        title = AppStrings.getString(R.string.home_settings_title),
        icon = Icons.Default.Home,
        summary = AppStrings.getString(R.string.home_settings_hint),
        onClick = { openState.value = true }
    )
}

internal fun AboutSectionContent(items: SnapshotStateList<*>, context: Context, focusRequesters: List<*>): ItemContent = {
    val nav = LocalSettingsNavigation.current
    Column {
        SettingsSectionHeader(AppStrings.getString(R.string.settings_section_about))
        SettingsActionCard(title = AppStrings.getString(R.string.about), icon = Icons.Default.Info, summary = appVersionName(context), onClick = nav.onAbout)
        SettingsActionCard(title = AppStrings.getString(R.string.changelog_title), icon = Icons.Default.NewReleases, onClick = nav.onChangelog)
        SettingsActionCard(title = AppStrings.getString(R.string.tools_hub_title), icon = Icons.Default.Build, onClick = nav.onToolsHub)
        SettingsActionCard(title = AppStrings.getString(R.string.tools_account_management), icon = Icons.Default.AccountCircle, onClick = nav.onAccounts)
    }
}

// Folder list (LazyColumnSectionsBuilder kind 0).

@Composable
internal fun CreateFolderAction(selectionState: State<*>, createState: MutableState<*>, toggleState: MutableState<*>) =
    SettingsActionCard(title = AppStrings.getString(R.string.create_folder), icon = Icons.Default.Folder, onClick = {
        @Suppress("UNCHECKED_CAST")
        (createState as MutableState<Any?>).value = true
    })

@Composable
internal fun FolderRow(
    folder: Any?, selectionState: State<*>, context: Context, folders: ArrayList<*>, onOpen: () -> Unit,
    onEdit: () -> Unit, toggleState: MutableState<*>,
) = SettingsActionCard(title = (folder as? com.ralrizo.mertstreamtv.CustomFolder)?.name ?: folder.toString(), icon = Icons.Default.Folder, onClick = onOpen)
