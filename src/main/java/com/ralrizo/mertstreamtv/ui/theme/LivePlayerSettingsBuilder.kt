/*
 * Adds the live-player part of the settings list to a LazyListScope as a fixed sequence of
 * headers, option rows and description items. Each row composable receives the Context and the
 * state it edits, so every row shares the states held by this builder and owns none itself. Two
 * groups are conditional. The smart panel row depends on
 * readSmartPanelEnabled(smartPanelAvailable), and the auto-start and focus-play rows depend on
 * previewDesign. Both conditions are checked each time invoke runs. The list ends with an EPG
 * card, which alone receives the coroutine scope, and a speed test row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope

/**
 * channelDrawerWidth and the two EPG counts are int states, and previewDesign is a Boolean state
 * since invoke tests it directly. Every other state is passed through untouched as
 * MutableState<Any?>.
 */
class LivePlayerSettingsBuilder(
    val livePlayerOptions: SnapshotStateList<Any?>,
    val context: Context,
    val livePlayerEntries: List<Any?>,
    val livePlayerSelection: MutableState<Any?>,
    val freezeOnChannelChange: MutableState<Any?>,
    val channelDrawerWidth: MutableIntState,
    val previewDesign: MutableState<Boolean>,
    val largeInfoBar: MutableState<Any?>,
    val categoryDwell: MutableState<Any?>,
    val smartPanelAvailable: State<Boolean>,
    val smartPanelEnabled: MutableState<Any?>,
    val autoStartPreview: MutableState<Any?>,
    val focusPlayEnabled: MutableState<Any?>,
    val showEpgInChannelList: MutableState<Any?>,
    val showAccountNameInPremiumFolders: MutableState<Any?>,
    val showStatsInInfoBar: MutableState<Any?>,
    val infoBarDuration: MutableState<Any?>,
    val channelListFocusColor: MutableState<Any?>,
    val epgAccentColor: MutableState<Any?>,
    val liveSurfaceMode: MutableState<Any?>,
    val liveScalingMode: MutableState<Any?>,
    val liveRetryFirst: MutableState<Any?>,
    val liveRetryMax: MutableState<Any?>,
    val dnsProvider: MutableState<Any?>,
    val scope: CoroutineScope,
    val epgDialog: MutableState<Any?>,
    val epgUrl: MutableState<Any?>,
    val epgStepperFocus: MutableState<Any?>,
    val epgItems: List<Any?>,
    val epgFocusIndex: MutableIntState,
    val epgShift: MutableIntState,
    val epgBusy: MutableState<Any?>,
    val epgMessage: MutableState<Any?>,
    val epgError: MutableState<Any?>,
    val speedTestState: MutableState<Any?>
) : (LazyListScope) -> Unit {
    // Every call adds all unconditional items again in the same order. Their keys are fixed
    // strings, so they must not repeat any key that other builders add to the same scope.
    override fun invoke(lazy: LazyListScope) {
        // Header and fixed description items take stateless content lambdas from
        // settingsHeader and settingsCaption, so they render the same on every call.
        lazy.item(
            key = "video_channel_header",
            contentType = null,
            content = settingsHeader(R.string.settings_section_live)
        )
        // The player selection row is the only row given the option list and the entries along
        // with its selection state.
        lazy.item(
            key = "live_player_select",
            contentType = null,
            content = LivePlayerSelectRow(
                livePlayerOptions,
                context,
                livePlayerEntries,
                livePlayerSelection
            )
        )
        lazy.item(
            key = "freeze_on_channel_change",
            contentType = null,
            content = FreezeOnChangeRow(
                context,
                freezeOnChannelChange
            )
        )
        // The drawer width row edits an int state rather than a generic one.
        lazy.item(
            key = "live_channel_drawer_width",
            contentType = null,
            content = DrawerWidthRow(
                context,
                channelDrawerWidth
            )
        )
        lazy.item(
            key = "design_mode_header",
            contentType = null,
            content = settingsHeader(R.string.settings_section_interface)
        )
        // PreviewDesignRow edits the same previewDesign state that gates the auto-start and
        // focus-play items further down.
        lazy.item(
            key = "preview_design",
            contentType = null,
            content = PreviewDesignRow(
                context,
                previewDesign
            )
        )
        lazy.item(
            key = "large_info_bar",
            contentType = null,
            content = LargeInfoBarRow(
                context,
                largeInfoBar
            )
        )
        lazy.item(
            key = "category_dwell_select",
            contentType = null,
            content = CategoryDwellRow(
                context,
                categoryDwell
            )
        )
        // This is read once per invoke. When it is false, the smart_panel_enabled item is left out
        // of the list entirely rather than hidden.
        val smartPanelVisible = readSmartPanelEnabled(smartPanelAvailable)
        if (smartPanelVisible) {
            lazy.item(
                key = "smart_panel_enabled",
                contentType = null,
                content = SmartPanelRow(
                    context,
                    smartPanelEnabled
                )
            )
        }
        // Preview-related options only apply when the preview design is on.
        if (previewDesign.value) {
            // Turning previewDesign off removes these two items, but nothing here resets
            // autoStartPreview or focusPlayEnabled, so they keep their values.
            lazy.item(
                key = "auto_start_preview",
                contentType = null,
                content = AutoStartPreviewRow(
                    context,
                    autoStartPreview
                )
            )
            lazy.item(
                key = "focus_play_enabled",
                contentType = null,
                content = FocusPlayRow(
                    context,
                    focusPlayEnabled
                )
            )
        }
        // From here on, every item is added unconditionally.
        lazy.item(
            key = "show_epg_in_channel_list",
            contentType = null,
            content = ShowEpgInListRow(
                context,
                showEpgInChannelList
            )
        )
        lazy.item(
            key = "show_account_name_in_premium_folders",
            contentType = null,
            content = ShowAccountNameRow(
                context,
                showAccountNameInPremiumFolders
            )
        )
        lazy.item(
            key = "show_stats_in_info_bar",
            contentType = null,
            content = ShowStatsRow(
                context,
                showStatsInInfoBar
            )
        )
        lazy.item(
            key = "info_bar_duration",
            contentType = null,
            content = InfoBarDurationRow(
                context,
                infoBarDuration
            )
        )
        lazy.item(
            key = "channel_list_focus_color",
            contentType = null,
            content = ChannelListFocusColorRow(
                context,
                channelListFocusColor
            )
        )
        lazy.item(
            key = "epg_accent_color",
            contentType = null,
            content = EpgAccentColorRow(
                context,
                epgAccentColor
            )
        )
        lazy.item(
            key = "live_display_header",
            contentType = null,
            content = settingsHeader(R.string.settings_section_video_quality)
        )
        lazy.item(
            key = "live_surface_mode",
            contentType = null,
            content = LiveSurfaceModeRow(
                context,
                liveSurfaceMode
            )
        )
        // This description takes only liveSurfaceMode and no Context. The scaling-mode description
        // further down is a stateless lambda instead.
        lazy.item(
            key = "live_surface_mode_desc",
            contentType = null,
            content = LiveSurfaceModeDesc(
                liveSurfaceMode
            )
        )
        lazy.item(
            key = "live_scaling_mode",
            contentType = null,
            content = LiveScalingModeRow(
                context,
                liveScalingMode
            )
        )
        lazy.item(
            key = "live_scaling_mode_desc",
            contentType = null,
            content = settingsCaption(R.string.aspect_ratio_pref_summary)
        )
        lazy.item(
            key = "live_retry_header",
            contentType = null,
            content = settingsHeader(R.string.settings_section_advanced)
        )
        // The first-retry and max-retry rows sit between the retry header and its stateless
        // description item.
        lazy.item(
            key = "live_retry_first",
            contentType = null,
            content = LiveRetryFirstRow(
                context,
                liveRetryFirst
            )
        )
        lazy.item(
            key = "live_retry_max",
            contentType = null,
            content = LiveRetryMaxRow(
                context,
                liveRetryMax
            )
        )
        lazy.item(
            key = "live_retry_desc",
            contentType = null,
            content = settingsCaption(R.string.settings_refresh_count_desc)
        )
        lazy.item(
            key = "network_epg_header",
            contentType = null,
            content = settingsHeader(R.string.settings_section_network)
        )
        // The DNS provider row is the first entry under the network and EPG header.
        lazy.item(
            key = "dns_provider",
            contentType = null,
            content = DnsProviderRow(
                context,
                dnsProvider
            )
        )
        // The EPG card is the only item given the coroutine scope. It also receives six EPG
        // states, the epgItems list and both int counts.
        lazy.item(
            key = "epg_card",
            contentType = null,
            content = EpgCardContent(
                scope,
                context,
                epgDialog,
                epgUrl,
                epgStepperFocus,
                epgItems,
                epgFocusIndex,
                epgShift,
                epgBusy,
                epgMessage,
                epgError
            )
        )
        // The speed test item comes last and receives only speedTestState.
        lazy.item(
            key = "speed_test",
            contentType = null,
            content = SpeedTestRow(
                speedTestState
            )
        )
    }
}
