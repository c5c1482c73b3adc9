/*
 * The glue between the settings screen and its section builders: each section function hands the
 * states SettingsScreenContent passes to the builder of that tab, in the builder's order. Also the
 * navigation targets rows reach through LocalSettingsNavigation and the switch adapter of the
 * settings handlers.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** Navigation targets that section rows reach without a parameter of their own. */
class SettingsNavigation(
    val onAbout: () -> Unit,
    val onChangelog: () -> Unit,
    val onToolsHub: () -> Unit,
    val onAccounts: () -> Unit,
)

val LocalSettingsNavigation = compositionLocalOf { SettingsNavigation({}, {}, {}, {}) }

/** Lets a settings handler of the (Any?) -> Any? kind serve as a switch's onCheckedChange. */
internal fun toggleHandler(handler: (Any?) -> Any?): (Boolean) -> Unit = { handler(it) }

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.anyState() = this as MutableState<Any?>

@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.typed() = this as MutableState<T>

internal fun LazyListScope.themeSection(
    shownItems: SnapshotStateList<Any>, context: Context, focusRequesters: List<FocusRequester>,
    a: MutableState<*>, b: MutableState<*>, c: MutableState<*>, d: MutableState<*>, e: MutableState<*>, f: MutableState<*>,
    g: MutableState<*>, h: MutableState<*>, i: MutableState<*>, j: MutableState<*>, k: MutableState<*>, l: MutableState<*>,
    onFirstAction: () -> Unit, onSecondAction: () -> Unit,
) = ThemeLazyListLambda(shownItems, context, focusRequesters, a, b, c, d, e, f, g, h, i, j, k, l, onFirstAction, onSecondAction).invoke(this)

internal fun LazyListScope.livePlayerSection(
    shownItems: SnapshotStateList<Any>, context: Context, focusRequesters: List<FocusRequester>,
    player: MutableState<*>, freeze: MutableState<*>, drawerWidth: MutableIntState, previewDesign: MutableState<*>,
    largeInfoBar: MutableState<*>, categoryDwell: MutableState<*>, premiumState: State<Boolean>,
    smartPanel: MutableState<*>, autoStartPreview: MutableState<*>, focusPlay: MutableState<*>, showEpg: MutableState<*>,
    showAccountName: MutableState<*>, showStats: MutableState<*>, infoBarDuration: MutableState<*>, focusColor: MutableState<*>,
    epgAccent: MutableState<*>, surfaceMode: MutableState<*>, scalingMode: MutableState<*>, retryFirst: MutableState<*>,
    retryMax: MutableState<*>, dns: MutableState<*>, scope: CoroutineScope, epgDialog: MutableState<*>, epgUrl: MutableState<*>,
    stepperFocus: MutableState<Boolean>, tabItems: List<Triple<String, String, String>>, selectedIndex: MutableIntState,
    epgShift: MutableIntState, epgBusy: MutableState<*>, epgMessage: MutableState<*>, epgError: MutableState<*>, speedTest: MutableState<*>,
) = LivePlayerSettingsBuilder(
    shownItems.typedList(), context, focusRequesters, player.anyState(), freeze.anyState(), drawerWidth, previewDesign.typed(),
    largeInfoBar.anyState(), categoryDwell.anyState(), premiumState, smartPanel.anyState(), autoStartPreview.anyState(),
    focusPlay.anyState(), showEpg.anyState(), showAccountName.anyState(), showStats.anyState(), infoBarDuration.anyState(),
    focusColor.anyState(), epgAccent.anyState(), surfaceMode.anyState(), scalingMode.anyState(), retryFirst.anyState(),
    retryMax.anyState(), dns.anyState(), scope, epgDialog.anyState(), epgUrl.anyState(), stepperFocus.anyState(), tabItems,
    selectedIndex, epgShift, epgBusy.anyState(), epgMessage.anyState(), epgError.anyState(), speedTest.anyState()
).invoke(this)

internal fun LazyListScope.vodSeriesSection(
    shownItems: SnapshotStateList<Any>, context: Context, focusRequesters: List<FocusRequester>,
    a: MutableState<*>, b: MutableState<*>, c: MutableState<*>, d: MutableState<*>, e: MutableState<*>, f: MutableState<*>,
    g: MutableState<*>, columns: MutableIntState, gridColumns: MutableIntState, h: MutableState<*>, i: MutableState<*>,
    j: MutableState<*>, k: MutableState<*>, l: MutableState<*>,
) = ThemeLazyListLambda(shownItems, context, focusRequesters, a, b, c, d, e, f, g, columns, gridColumns, h, i, j, k, l).invoke(this)

internal fun LazyListScope.playbackSection(
    shownItems: SnapshotStateList<Any>, context: Context, focusRequesters: List<FocusRequester>,
    bufferIndex: MutableIntState, tunneling: MutableState<*>, audioOutput: MutableState<*>, atmos: MutableState<*>,
    fullRange: MutableState<*>, resizeMode: MutableIntState, amlogic: MutableState<*>, amlogicEnabled: MutableState<*>,
    realtek: MutableState<*>, decoder: MutableState<*>, liveFormat: MutableState<*>, subColor: MutableState<*>,
    subBg: MutableState<*>, subSize: MutableState<*>, subPos: MutableState<*>, subBold: MutableState<*>, subFont: MutableState<*>,
) = PlaybackSettingsContent(
    shownItems, context, focusRequesters, bufferIndex, tunneling.typed(), audioOutput.typed(), atmos.typed(), fullRange.typed(),
    resizeMode, amlogic.typed(), amlogicEnabled.typed(), realtek.typed(), decoder.typed(), liveFormat.typed(), subColor.typed(),
    subBg.typed(), subSize.typed(), subPos.typed(), subBold.typed(), subFont.typed()
).invoke(this)

internal fun LazyListScope.dataSection(
    shownItems: SnapshotStateList<Any>, onCategoryMgmt: () -> Unit, focusRequesters: List<FocusRequester>, context: Context,
    favorites: MutableState<*>, customFolders: MutableState<*>, premiumState: State<Boolean>, premiumFolders: MutableState<*>,
) = LazyColumnSectionsBuilder(shownItems, onCategoryMgmt, focusRequesters, context, favorites, customFolders, premiumState, premiumFolders).invoke(this)

internal fun LazyListScope.privacySection(
    shownItems: SnapshotStateList<Any>, focusRequesters: List<FocusRequester>, remoteHelp: MutableState<*>, context: Context,
    red: MutableState<*>, green: MutableState<*>, yellow: MutableState<*>, blue: MutableState<*>,
) = LazyColumnSectionsBuilder(shownItems, focusRequesters, remoteHelp, context, red, green, yellow, blue).invoke(this)

internal fun LazyListScope.parentalSection(
    premiumState: State<Boolean>, shownItems: SnapshotStateList<Any>, onKidsMgmt: () -> Unit, focusRequesters: List<FocusRequester>,
    context: Context, lockEnabled: MutableState<*>, password: MutableState<*>, pinState: MutableState<*>, pinEntry: MutableState<*>,
    sections: MutableState<*>, unlockDraft: MutableState<*>, unlockMinutes: MutableState<*>, autoHideAdult: MutableState<*>,
) = ParentalSettingsContent(
    premiumState, shownItems, onKidsMgmt, focusRequesters, context, lockEnabled.typed(), password.typed(), pinState.typed(),
    pinEntry.typed(), sections.typed(), unlockDraft.typed(), unlockMinutes.typed(), autoHideAdult.typed()
).invoke(this)

internal fun LazyListScope.maintenanceSection(
    context: Context, shownItems: SnapshotStateList<Any>, focusRequesters: List<FocusRequester>,
    refresh: MutableState<*>, clearHistory: MutableState<*>, clearCache: MutableState<*>, debugLog: MutableState<*>,
    backup: MutableState<*>, restore: MutableState<*>, premiumState: State<Boolean>, cloudStatus: MutableState<*>,
    cloudRequest: MutableState<*>, autoBackup: MutableState<*>, cloudRestoreStatus: MutableState<*>, reset: MutableState<*>,
) = MaintenanceSettingsContent(
    context, shownItems, focusRequesters, refresh.typed(), clearHistory.typed(), clearCache.typed(), debugLog.typed(),
    backup.typed(), restore.typed(), premiumState, cloudStatus.typed(), cloudRequest.typed(), autoBackup.typed(),
    cloudRestoreStatus.typed(), reset.typed()
).invoke(this)

internal fun LazyListScope.categorySection(
    shownItems: SnapshotStateList<Any>, focusRequesters: List<FocusRequester>, homeSettingsOpen: MutableState<*>,
) = SettingsLazyBuilder(shownItems, focusRequesters, homeSettingsOpen.typed()).invoke(this)

internal fun LazyListScope.aboutSection(
    shownItems: SnapshotStateList<Any>, context: Context, focusRequesters: List<FocusRequester>,
) = SettingsLazyBuilder(shownItems, context, focusRequesters).invoke(this)

@Suppress("UNCHECKED_CAST")
private fun SnapshotStateList<Any>.typedList() = this as SnapshotStateList<Any?>
