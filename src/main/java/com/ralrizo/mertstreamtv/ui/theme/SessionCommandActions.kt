/*
 * The live screen's answers to commands that another device of the session sends (see
 * channelListSyncTask): a listener that hands each command on with its extras, zapping to a
 * channel by its stream id and switching to a saved account by its key.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.MutableIntState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import org.json.JSONObject

/**
 * A SessionSyncManager command listener. The extras hold the command under "command" and, when
 * the command's extra is a JSON object, each of its fields as a string.
 */
class SessionCommandListener(private val onCommand: (String, Any?, Bundle?) -> Unit) : (String, Any?) -> Unit {
    override fun invoke(command: String, extra: Any?) {
        val extras = Bundle()
        extras.putString("command", command)
        val fields = runCatching { JSONObject(extra as String) }.getOrNull()
        fields?.keys()?.forEach { extras.putString(it, fields.optString(it)) }
        onCommand(command, extra, extras)
    }
}

/** Plays the channel of [streamId] from [channels] on the active account and selects its row. */
fun zapToChannelId(streamId: String, playerViewModel: LivePlayerViewModel, channels: List<LiveStream>, selectedIndex: MutableIntState) {
    val index = channels.indexOfFirst { it.streamId?.toString() == streamId }
    if (index == -1) return
    val context = playerViewModel.getApplication<Application>()
    selectedIndex.intValue = index
    playerViewModel.playLive(PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context), PrefsHelper.getPassword(context), channels[index])
}

/** Hands the saved account whose PrefsHelper.accountKey is [credentialId] to the account switch that MainScreen runs. */
fun switchToCredential(credentialId: String, playerViewModel: LivePlayerViewModel) {
    val context = playerViewModel.getApplication<Application>()
    playerViewModel.remoteAccount.value = PrefsHelper.getAccounts(context).firstOrNull { PrefsHelper.accountKey(it) == credentialId } ?: return
}
