/*
 * Runs many unrelated screen callbacks through one no-argument function object. A constructor
 * stores four untyped slots and an integer kind, and invoke casts the slots back to the types that
 * kind expects and runs one action. The actions read or write Compose state holders, save settings
 * through PrefsHelper and show toasts. Callers must pass objects whose runtime types match the
 * chosen kind. A mismatch is not caught at construction and only appears as a ClassCastException
 * when the object is invoked. Any kind not listed falls through to the else branch, which treats
 * the slots as a player, a context, an id and a flag.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.ui.theme.refocusMainBoxAfterZapping
import kotlinx.coroutines.CoroutineScope

// Shared click handler; `kind` selects which screen action runs.
class ActionLambda : () -> Unit {
    /**
     * The four slots are untyped, and which object sits in which slot depends on the constructor
     * used; only the casts inside invoke give them meaning.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val kind: Int

    /**
     * This form takes the kind first. Its MutableState parameter always goes to the fourth slot,
     * and the other arguments keep their order.
     */
    constructor(kind: Int, fourth: MutableState<*>, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * This form always builds kind 12. Argument order differs from slot order: pendingConfirm goes
     * to the second slot and the context to the third, which matches the casts in branch 12.
     */
    constructor(context: Context, onConfirm: () -> Unit, accumulatedInput: MutableState<*>, pendingConfirm: MutableState<*>) {
        kind = 12
        first = onConfirm
        second = pendingConfirm
        third = context
        fourth = accumulatedInput
    }

    /**
     * This form takes the kind last and needs MutableState for two parameters. Those types are
     * more specific than Any?, so Kotlin picks this overload over the next one when both could
     * apply.
     */
    constructor(first: Any?, third: Any?, fourth: MutableState<*>, second: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * This form also takes the kind last, but here the second parameter, not the fourth, fills the
     * fourth slot. Callers must therefore pass values in first, fourth, second, third order.
     */
    constructor(first: Any?, fourth: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * This form always builds kind 0. The item list goes to the fourth slot, the locked flag to
     * the third and the PIN-request flag to the second.
     */
    constructor(onClick: () -> Unit, items: MutableState<*>, locked: MutableState<*>, askParentPin: MutableState<*>) {
        kind = 0
        first = onClick
        second = askParentPin
        third = locked
        fourth = items
    }

    /**
     * Generic casts here are unchecked, and only the outer type is verified at runtime. A wrong
     * element type inside a State therefore fails later, at the point where its value is read.
     */
    override fun invoke() {
        when (kind) {
            12 -> {
                val onConfirm = first as () -> Unit
                val accumulatedInput = fourth as State<Boolean>
                val pendingConfirm = second as MutableState<Boolean>
                val context = third as Context
                // This is a three-way choice. If the flag in the fourth slot is false, only the
                // confirmation flag is raised. If it is true, onConfirm runs only when a parent
                // password is stored; otherwise a long toast says no PIN is set.
                if (!accumulatedInput.value) {
                    pendingConfirm.value = true
                } else if (PrefsHelper.getParentPassword(context).isEmpty()) {
                    AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.no_pin_set), Toast.LENGTH_LONG)
                } else {
                    onConfirm.invoke()
                }
            }
            13 -> {
                val onConfirm = first as () -> Unit
                val accumulatedInput = fourth as State<Boolean>
                val pendingConfirm = second as MutableState<Boolean>
                val isLocked = third as MutableState<Boolean>
                // This works like kind 12 but skips the stored-password check. On confirmation the
                // locked flag is cleared before the callback, so the callback already sees the
                // unlocked state.
                if (!accumulatedInput.value) {
                    pendingConfirm.value = true
                } else {
                    isLocked.value = false
                    onConfirm.invoke()
                }
            }
            14 -> {
                val player = first as ExoPlayer
                val eqSettings = fourth as State<String>
                val volNormEnabled = second as State<Boolean>
                val audioDelayEnabled = third as State<Boolean>
                val audioSessionId = player.audioSessionId
                // AUDIO_SESSION_ID_GENERATE is 0. When the player returns that value, no
                // equalizer, normalisation or delay settings are applied on this call.
                if (audioSessionId != AudioManager.AUDIO_SESSION_ID_GENERATE) {
                    com.ralrizo.mertstreamtv.player.AudioEffectManager.applyAudioEffects(
                        audioSessionId,
                        eqSettings.value,
                        volNormEnabled.value,
                        audioDelayEnabled.value,
                    )
                }
            }
            6 -> {
                val context = first as Context
                val onSuccess = second as (String) -> Unit
                val action = third as String
                val password = fourth as String
                // On a matching password the unlock is recorded before onSuccess runs, so the
                // callback receives the action string with the lock already lifted. A wrong
                // password only shows a short toast and changes no state.
                if (PrefsHelper.isParentPassword(context, password)) {
                    PrefsHelper.markParentUnlocked()
                    onSuccess.invoke(action)
                } else {
                    AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.incorrect_pin), Toast.LENGTH_SHORT)
                }
            }
            11 -> {
                val context = first as Context
                val epgProgram = second as com.ralrizo.mertstreamtv.epg.EpgProgram
                val matchEvent = third as com.ralrizo.mertstreamtv.sportshub.HubEvent
                val programReminderSet = fourth as MutableState<Boolean>
                // This acts as a toggle. An existing reminder is cancelled and the flag cleared.
                // Otherwise a reminder is scheduled only if startMillis is still in the future; a
                // startMillis equal to the current time counts as already started.
                if (programReminderSet.value) {
                    com.ralrizo.mertstreamtv.epg.EpgReminderManager.cancelReminder(
                        context,
                        epgProgram,
                        matchEvent.league,
                    )
                    programReminderSet.value = false
                } else {
                    if (matchEvent.startMillis <= System.currentTimeMillis()) {
                        Toast.makeText(
                            context,
                            AppStrings.getLocalizedString(context, R.string.program_already_started),
                            Toast.LENGTH_SHORT,
                        ).show()
                    } else {
                        // The flag takes whatever scheduleReminder returns. If scheduling fails,
                        // the flag stays false and the confirmation toast below is skipped.
                        programReminderSet.value = com.ralrizo.mertstreamtv.epg.EpgReminderManager.scheduleReminder(
                            context,
                            epgProgram,
                            matchEvent.league,
                        )
                        if (programReminderSet.value) {
                            Toast.makeText(
                                context,
                                AppStrings.getLocalizedString(context, R.string.program_will_notify),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
            }
            10 -> {
                val context = first as Context
                val selectedProfile = third as com.ralrizo.mertstreamtv.profiles.ProfileManager.Profile
                val profileColors = fourth as MutableState<List<com.ralrizo.mertstreamtv.profiles.ProfileManager.Profile>?>
                val showProfilePicker = second as MutableState<List<com.ralrizo.mertstreamtv.profiles.ProfileManager.Profile>>
                // After the delete, the fourth slot is set to null and the list in the second slot
                // is reloaded from ProfileManager rather than edited in place.
                com.ralrizo.mertstreamtv.profiles.ProfileManager.deleteProfile(context, selectedProfile.id)
                profileColors.value = null
                showProfilePicker.value = com.ralrizo.mertstreamtv.profiles.ProfileManager.getProfiles(context)
            }
            9 -> {
                val premiumFoldersViewModel = first as PremiumFoldersViewModel
                val selectedContentType = fourth as MutableState<String>
                val selectedFolderId = second as MutableState<String>
                val showCreateFolderDialog = third as MutableState<Boolean>
                // Blank or whitespace-only text does nothing and leaves the dialog open. Otherwise
                // the trimmed text is passed on, the dialog flag is lowered, the text is emptied
                // and the second slot is reset to "live".
                if (selectedContentType.value.trim().isNotEmpty()) {
                    premiumFoldersViewModel.createFolder(selectedContentType.value.trim(), selectedFolderId.value)
                    showCreateFolderDialog.value = false
                    selectedContentType.value = ""
                    selectedFolderId.value = "live"
                }
            }
            8 -> {
                val onPlayStream = first as (url: String, username: String, password: String, name: String) -> Unit
                val accumulatedInput = fourth as State<String>
                val pendingConfirm = second as State<String>
                val found = third as com.ralrizo.mertstreamtv.api.PlexLink.ServerInfo
                // The fourth-slot value goes in as the username and the second-slot value as the
                // password, together with the server's address and name.
                onPlayStream.invoke(found.address.orEmpty(), accumulatedInput.value, pendingConfirm.value, found.name)
            }
            7 -> {
                val context = first as Context
                val liveStreamsViewModel = second as com.ralrizo.mertstreamtv.player.LivePlayerViewModel
                val dashboardViewModel = third as com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
                val accountInfo = fourth as MutableState<Triple<String, String, String>>
                // The server URL, username and password are read fresh from preferences into one
                // Triple. Only after that are the category state and the dashboard state reset.
                accountInfo.value = Triple(
                    PrefsHelper.getServerUrl(context),
                    PrefsHelper.getUsername(context),
                    PrefsHelper.getPassword(context),
                )
                liveStreamsViewModel.resetCategoryState()
                dashboardViewModel.resetState()
            }
            5 -> {
                val coroutineScope = first as CoroutineScope
                val focusRequester = second as FocusRequester
                val exoPlayer = third as View
                val bootTip = fourth as MutableState<Boolean>
                refocusMainBoxAfterZapping(coroutineScope, focusRequester, exoPlayer)
                // The flag in the fourth slot is lowered only after refocusMainBoxAfterZapping has
                // returned.
                bootTip.value = false
            }
            4 -> {
                val context = first as Context
                val nowEpgStatuses = fourth as MutableState<List<com.ralrizo.mertstreamtv.model.RecentItem>>
                val showRecentsPanel = second as MutableState<Boolean>
                val expandedGroupFocusRequester = third as FocusRequester
                // History is cleared in storage, and then the on-screen list is emptied directly
                // instead of being reloaded.
                PrefsHelper.clearHistory(context, null)
                nowEpgStatuses.value = emptyList<RecentItem>()
                showRecentsPanel.value = false
                // This call is wrapped in runCatching, so any exception it throws is swallowed and
                // cannot interrupt the clearing steps above.
                runCatching { expandedGroupFocusRequester.requestFocus() }
            }
            3 -> {
                val onClickRecording = first as (com.ralrizo.mertstreamtv.model.LiveStream, Long, String) -> Unit
                val epgNowTexts = second as com.ralrizo.mertstreamtv.model.LiveStream
                val epgProgram = third as com.ralrizo.mertstreamtv.epg.EpgProgram
                val showChannelInfo = fourth as MutableState<com.ralrizo.mertstreamtv.model.LiveStream?>
                // The channel-info state is cleared before the recording callback runs, so it is
                // already null even if the callback throws. The callback receives the stream plus
                // the program's start time and title.
                showChannelInfo.value = null
                onClickRecording.invoke(epgNowTexts, epgProgram.startMillis, epgProgram.title)
            }
            2 -> {
                val context = first as Context
                val newItem = third as com.ralrizo.mertstreamtv.model.RecentItem
                val epgMappingResults = fourth as MutableState<Boolean>
                val favoriteChannelIds = second as MutableState<Set<String>>
                epgMappingResults.value = false
                PrefsHelper.addToFavorites(context, newItem)
                val playlistHeader = PrefsHelper.getFavorites(context)
                // The set is rebuilt from all stored favourites, keeping only ids whose type is
                // "live". For example, items typed live, movie, live with ids a, b, a give the set
                // {a}, because toSet drops duplicates.
                favoriteChannelIds.value = playlistHeader
                    .filter { it.type == "live" }
                    .map { it.id }
                    .toSet()
            }
            1 -> {
                val context = first as Context
                val account = third as com.ralrizo.mertstreamtv.Account
                val adapterState = fourth as MutableState<String>
                val favorites = second as MutableState<Any?>
                // The header text is trimmed once for storage and again for the toast, so both use
                // the same value. The second slot is set to null in between.
                com.ralrizo.mertstreamtv.PrefsHelper.setAccountUserAgent(context, account, adapterState.value.trim())
                favorites.value = null
                AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.user_agent_updated, adapterState.value.trim()), Toast.LENGTH_SHORT)
            }
            0 -> {
                val onClick = first as () -> Unit
                val channelPager = fourth as State<List<*>>
                val locked = third as State<Boolean>
                val askParentPin = second as MutableState<Boolean>
                // With three or more entries and locked false, a parent PIN is requested instead
                // of running onClick. With two entries, or when locked is true, onClick runs
                // directly.
                if (channelPager.value.size >= 3 && !locked.value) {
                    askParentPin.value = true
                } else {
                    onClick.invoke()
                }
            }
            else -> {
                // This is the fallback for every unlisted kind. The player seeks to 0, the stored
                // position for the id is set to 0, the finished mark is cleared, the player is set
                // to play, and the flag is lowered last.
                val player = first as ExoPlayer
                val context = second as Context
                val id = third as String
                val shouldRewind = fourth as MutableState<Boolean>
                player.seekTo(0L)
                com.ralrizo.mertstreamtv.PrefsHelper.setPlaybackPosition(context, id, 0L)
                com.ralrizo.mertstreamtv.PrefsHelper.setFinished(context, id, false)
                player.playWhenReady = true
                shouldRewind.value = false
            }
        }
    }
}
