/*
 * Builds the parental-control settings list: a management header, an optional kids-mode card, the
 * lock switch, a password card, per-section lock rows and an unlock duration while the lock is on,
 * and an auto-hide switch. Most rows change no setting directly; they put a tag string into
 * pinState, sometimes with a value in unlockMinutesDraft, or set pinEntry, and the screen reacting
 * to those states runs the password step. Only turning the lock off, turning it on with a password
 * already set, and turning auto-hide on write preferences here.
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
import com.composables.icons.lucide.Clock3
import com.composables.icons.lucide.Lock
import com.composables.icons.lucide.Lucide
import com.ralrizo.mertstreamtv.R

/**
 * sectionState holds the keys of hidden sections and unlockMinutesState the unlock duration as
 * text; unlockMinutesDraft is a scratch value whose meaning depends on the tag placed in pinState.
 */
class ParentalSettingsContent(
    private val parentalLockState: State<Boolean>,
    private val blockedSections: SnapshotStateList<*>,
    private val onPasswordPrompt: () -> Unit,
    private val sectionList: List<*>,
    private val context: Context,
    private val sectionsEnabledState: MutableState<Boolean>,
    private val passwordState: MutableState<String>,
    private val pinState: MutableState<String>,
    private val pinEntry: MutableState<Boolean>,
    private val sectionState: MutableState<Set<String>>,
    private val unlockMinutesDraft: MutableState<String>,
    private val unlockMinutesState: MutableState<String>,
    private val autoHideAdultState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item(
            key = "mgmt_header"
        ) {
            SettingsSectionHeader(title = stringResource(R.string.settings_section_management))
        }
        // The kids-mode card exists only while parentalLockState is true; that is a read-only
        // State, so this list never changes it.
        if (parentalLockState.value) {
            listScope.item(
                key = "kids_mode_mgmt"
            ) {
                SettingsActionCard(
                    title = stringResource(R.string.kids_mode_mgmt_title),
                    summary = stringResource(R.string.kids_mode_mgmt_summary),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("item-kids_mode_mgmt"),
                    icon = Lucide.Lock,
                    onClick = onPasswordPrompt
                )
            }
        }
        listScope.item(
            key = "parental_lock_enabled"
        ) {
            SettingsSwitchCard(
                title = stringResource(R.string.parental_lock_title),
                summary = stringResource(R.string.parental_lock_summary),
                checked = sectionsEnabledState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-parental_lock_enabled"),
                onCheckedChange = { isChecked ->
                    sectionsEnabledState.value = isChecked
                    // Enabling the lock without a password first asks for one.
                    if (isChecked && passwordState.value.isBlank()) {
                        // In this branch the switch already shows as on, but parent_lock_enabled
                        // is not written; only the tag password_set is set. For example, with an
                        // empty or whitespace-only password, checking sets just the state and the
                        // tag, while unchecking always stores false.
                        pinState.value = "password_set"
                    } else {
                        val encodedFileIndicator = context.getSharedPreferences(
                            "mert_stream_prefs", Context.MODE_PRIVATE
                        ).edit()
                        encodedFileIndicator.putBoolean("parent_lock_enabled", isChecked).apply()
                    }
                }
            )
        }
        listScope.item(
            key = "parental_pass"
        ) {
            // The password card only raises pinEntry; it neither reads nor changes passwordState.
            SettingsActionCard(
                title = stringResource(R.string.parental_pass_title),
                summary = stringResource(R.string.parental_pass_summary),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-parental_pass"),
                icon = Lucide.Lock,
                onClick = {
                    pinEntry.value = true
                }
            )
        }
        // Section rows and the duration row are added only while the lock switch state is true, so
        // checking it grows the list by eight items: one header, six sections and the duration
        // row.
        val visible = sectionsEnabledState.value
        if (visible) {
            listScope.item(
                key = "parental_sections_header"
            ) {
                SettingsSectionHeader(title = stringResource(R.string.parental_selected_sections_title))
            }
            // Each pair gives a stored section key and its label; the key forms both the list key
            // and the test tag, so section keys must stay unique.
            listOf(
                "movies" to R.string.parental_section_movies,
                "series" to R.string.parental_section_series,
                "live" to R.string.parental_section_live,
                "category_mgmt" to R.string.parental_section_category_mgmt,
                "premium_folders" to R.string.parental_section_premium_folders,
                "settings" to R.string.parental_section_settings
            ).forEach { (sectionKey, labelRes) ->
                listScope.item(
                    key = "parental_section_" + sectionKey
                ) {
                    // A section listed in sectionState reads as hidden and any other as visible;
                    // with sectionState holding only movies, the movies row says hidden and series
                    // says visible.
                    val shown = if (sectionKey in sectionState.value) {
                        R.string.parental_section_hidden
                    } else {
                        R.string.parental_section_visible
                    }
                    val encodedDetail = context.getString(shown)
                    // Tapping stores the section key in unlockMinutesDraft and the tag
                    // section_lock_amount in pinState, leaving the hidden set unchanged here.
                    SettingsActionCard(
                        title = stringResource(labelRes),
                        summary = encodedDetail,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("item-parental_section_" + sectionKey),
                        icon = Lucide.Lock,
                        onClick = {
                            unlockMinutesDraft.value = sectionKey
                            pinState.value = "section_lock_amount"
                        }
                    )
                }
            }
            listScope.item(
                key = "parental_unlock_minutes"
            ) {
                // A duration that is not a whole number shows as 2: "15" shows 15, while "" or
                // "abc" shows 2, and the stored text is left as it is.
                val encodedDetail = context.getString(
                    R.string.parental_unlock_minutes_summary_template,
                    context.getString(
                        R.string.parental_unlock_minutes_value,
                        unlockMinutesState.value.toIntOrNull() ?: 2
                    )
                )
                // Copies the current duration text into the draft before setting the tag
                // unlock_minutes.
                SettingsActionCard(
                    title = stringResource(R.string.parental_unlock_minutes_title),
                    summary = encodedDetail,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("item-parental_unlock_minutes"),
                    icon = Lucide.Clock3,
                    onClick = {
                        unlockMinutesDraft.value = unlockMinutesState.value
                        pinState.value = "unlock_minutes"
                    }
                )
            }
        }
        listScope.item(
            key = "auto_hide_adult"
        ) {
            val encodedDetail = context.getString(
                when (autoHideAdultState.value) {
                    true -> R.string.auto_hide_adult_on_summary
                    false -> R.string.auto_hide_adult_off_summary
                }
            )
            // Turning auto-hide on is saved at once; turning it off saves nothing here. Because
            // the state was just set to false, the draft receives the text "false" and the tag
            // auto_hide_adult is set, so the stored preference keeps its old value at this point.
            SettingsSwitchCard(
                title = stringResource(R.string.auto_hide_adult_title),
                summary = encodedDetail,
                checked = autoHideAdultState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("item-auto_hide_adult"),
                onCheckedChange = { isChecked ->
                    autoHideAdultState.value = isChecked
                    if (isChecked) {
                        val encodedFileIndicator = context.getSharedPreferences(
                            "mert_stream_prefs", Context.MODE_PRIVATE
                        ).edit()
                        encodedFileIndicator.putBoolean("auto_hide_adult", true).apply()
                    } else {
                        unlockMinutesDraft.value = autoHideAdultState.value.toString()
                        pinState.value = "auto_hide_adult"
                    }
                }
            )
        }
    }
}
