/*
 * Builds the maintenance settings list: refresh, clearing history and cache, an optional debug-log
 * switch, local backup and restore, cloud backup and restore, auto-backup and a full reset. Action
 * cards change no data themselves; they set a flag to true or put a tag string into a shared
 * state, and the screen observing those states carries out the work. Only the two switches write
 * to the preferences file directly, updating their state first and then applying the Boolean.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.composables.icons.lucide.Activity
import com.composables.icons.lucide.Cloud
import com.composables.icons.lucide.Download
import com.composables.icons.lucide.History
import com.composables.icons.lucide.LayoutGrid
import com.composables.icons.lucide.Lucide
import com.composables.icons.lucide.RefreshCcw
import com.composables.icons.lucide.Trash2
import com.composables.icons.lucide.Upload
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

/**
 * The Boolean states act as requests: each card sets one to true, and nothing here resets it.
 * autoBackupState is shared by the cloud backup and cloud restore cards, which are told apart only
 * by the tag they write.
 */
class MaintenanceSettingsContent(
    private val context: Context,
    private val cloudBackupList: SnapshotStateList<*>,
    private val backupOptions: List<*>,
    private val refreshState: MutableState<String?>,
    private val onClearHistory: MutableState<Boolean>,
    private val onClearCache: MutableState<Boolean>,
    private val debugLogState: MutableState<Boolean>,
    private val onBackupData: MutableState<Boolean>,
    private val onRestoreData: MutableState<Boolean>,
    private val premiumState: State<Boolean>,
    private val cloudBackupStatus: MutableState<String?>,
    private val autoBackupState: MutableState<String?>,
    private val autoBackupEnabled: MutableState<Boolean>,
    private val cloudRestoreState: MutableState<String?>,
    private val resetState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item(
            key = "maintenance_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_maintenance))
        }
        listScope.item(
            key = "refresh_content"
        ) {
            // A tap only raises refreshState; the screen runs the refresh.
            SettingsActionCard(
                title = stringResource(R.string.refresh_content_text),
                summary = stringResource(R.string.refresh_content_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-refresh_content"),
                icon = Lucide.LayoutGrid,
                onClick = {
                    refreshState.value = "refresh"
                }
            )
        }
        listScope.item(
            key = "clear_history"
        ) {
            // The warning tone marks this destructive card; the clearing itself waits for whatever
            // observes onClearHistory.
            SettingsActionCard(
                title = stringResource(R.string.clear_all_watch_history_and_search_history_text),
                summary = stringResource(R.string.clear_all_watch_history_and_search_history_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-clear_history"),
                icon = Lucide.History,
                tone = SettingsCardTone.Warning,
                onClick = { onClearHistory.value = true }
            )
        }
        listScope.item(
            key = "clear_cache"
        ) {
            // Clearing the cache only raises onClearCache and uses the normal tone, unlike history
            // clearing.
            SettingsActionCard(
                title = stringResource(R.string.clear_cache_text),
                summary = stringResource(R.string.clear_cache_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-clear_cache"),
                icon = Lucide.Activity,
                onClick = { onClearCache.value = true }
            )
        }
        // The debug-log switch is emitted only when PrefsHelper.isBetaLogEnabled returns true
        // while the list is being built.
        if (PrefsHelper.isBetaLogEnabled(context)) {
            listScope.item(
                key = "debug_log_capture"
            ) {
                // The summary follows the switch state, and a change is stored under
                // debug_log_capture right after the state update.
                val encodedDetail = context.getString(
                    when (debugLogState.value) {
                        true -> R.string.debug_log_on_summary
                        false -> R.string.debug_log_off_summary
                    }
                )
                SettingsSwitchCard(
                    title = stringResource(R.string.debug_log_capture_title),
                    summary = encodedDetail,
                    checked = debugLogState.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("item-debug_log_capture"),
                    onCheckedChange = { isChecked ->
                        debugLogState.value = isChecked
                        val encodedFileIndicator = context.getSharedPreferences(
                            "mert_stream_prefs", Context.MODE_PRIVATE
                        ).edit()
                        encodedFileIndicator.putBoolean("debug_log_capture", isChecked).apply()
                    }
                )
            }
        }
        listScope.item(
            key = "backup_data"
        ) {
            // Backup and restore each raise their own flag, and neither is gated by the cloud
            // status.
            SettingsActionCard(
                title = stringResource(R.string.settings_backup_title),
                summary = stringResource(R.string.settings_backup_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-backup_data"),
                icon = Lucide.Upload,
                onClick = { onBackupData.value = true }
            )
        }
        listScope.item(
            key = "restore_data"
        ) {
            SettingsActionCard(
                title = stringResource(R.string.settings_restore_title),
                summary = stringResource(R.string.settings_restore_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-restore_data"),
                icon = Lucide.Download,
                onClick = { onRestoreData.value = true }
            )
        }
        listScope.item(
            key = "cloud_backup"
        ) {
            // While a cloud operation runs its status text replaces the default summary.
            val encodedDetail = cloudBackupStatus.value ?: stringResource(R.string.cloud_backup_summary)
            // The card is enabled only while cloudBackupStatus is null, so any non-null status
            // blocks further taps until it is cleared; a tap writes the tag backup into
            // autoBackupState.
            SettingsActionCard(
                title = stringResource(R.string.cloud_backup_title),
                summary = encodedDetail,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-cloud_backup"),
                enabled = cloudBackupStatus.value == null,
                icon = Lucide.Cloud,
                onClick = {
                    val errorMessage = "backup"
                    autoBackupState.value = errorMessage
                }
            )
        }
        listScope.item(
            key = "auto_backup_enabled"
        ) {
            // The summary text flips with the switch state, and the new value is saved under
            // auto_backup_enabled.
            val encodedDetail = context.getString(
                when (autoBackupEnabled.value) {
                    true -> R.string.auto_backup_on_summary
                    false -> R.string.auto_backup_off_summary
                }
            )
            SettingsSwitchCard(
                title = stringResource(R.string.auto_backup_title),
                summary = encodedDetail,
                checked = autoBackupEnabled.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-auto_backup_enabled"),
                enabled = premiumState.value || autoBackupEnabled.value,
                onCheckedChange = { isChecked ->
                    // Scheduled backup is a premium feature: without premium it can only be
                    // switched off.
                    if (isChecked && !premiumState.value) return@SettingsSwitchCard
                    autoBackupEnabled.value = isChecked
                    val encodedFileIndicator = context.getSharedPreferences(
                        "mert_stream_prefs", Context.MODE_PRIVATE
                    ).edit()
                    encodedFileIndicator.putBoolean("auto_backup_enabled", isChecked).apply()
                }
            )
        }
        listScope.item(
            key = "cloud_restore"
        ) {
            // Shows cloudRestoreState when it holds text and the default summary when it is null;
            // unlike the backup card, this card is never disabled.
            val encodedDetail = cloudRestoreState.value ?: stringResource(R.string.cloud_restore_summary)
            // Tapping writes the tag restore into autoBackupState, the same state the backup card
            // uses, so only the most recent of the two requests remains there.
            SettingsActionCard(
                title = stringResource(R.string.cloud_restore_title),
                summary = encodedDetail,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-cloud_restore"),
                icon = Lucide.RefreshCcw,
                onClick = {
                    val errorMessage = "restore"
                    autoBackupState.value = errorMessage
                }
            )
        }
        // The header and its button need different keys, since duplicate keys in one lazy list
        // throw.
        listScope.item(key = "reset_everything") {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_reset_everything_dangerous))
        }
        listScope.item(
            key = "reset_everything_button"
        ) {
            // The danger tone styles the reset card; a tap only puts the tag reset into
            // resetState.
            SettingsActionCard(
                title = stringResource(R.string.reset_everything_title),
                summary = stringResource(R.string.reset_everything_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-reset_everything_button"),
                icon = Lucide.Trash2,
                tone = SettingsCardTone.Danger,
                onClick = {
                    val factoryMessage = "reset"
                    resetState.value = factoryMessage
                }
            )
        }
    }
}
