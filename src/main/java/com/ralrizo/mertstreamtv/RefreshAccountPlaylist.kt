/*
 * Triggers a full playlist refresh for one account by handing its credentials to the playlist
 * engine; a null URL becomes an empty string.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import com.ralrizo.mertstreamtv.utils.UniversalPlaylistEngine

suspend fun refreshAccountPlaylist(context: Context, account: Account) {
    UniversalPlaylistEngine.performFullPlaylistRefresh(
        context = context,
        serverUrl = account.url ?: "",
        username = account.user,
        password = account.pass
    )
}
