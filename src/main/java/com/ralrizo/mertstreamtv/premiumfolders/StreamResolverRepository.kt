/*
 * Builds a playback URL for a saved folder item from the credentials of the account it came from,
 * on the IO dispatcher. The account is looked up by originalAccountId, and a miss returns
 * AccountNotFound before any URL is built. The shape of the URL then depends on streamType.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.content.Context
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.MediaServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamResolverRepository(
    context: Context,
    private val accountRepository: AccountRepository
) {

    suspend fun resolve(item: PremiumFolderItemEntity): ResolvedStream {
        return withContext(Dispatchers.IO) {
            val account = accountRepository.findByKey(item.originalAccountId)
                ?: return@withContext ResolvedStream.AccountNotFound

            // Dropping one trailing slash keeps the joined paths free of a double slash; a null
            // url gives an empty base.
            val base = account.url.orEmpty().removeSuffix("/")
            // Any type other than live or vod, series included, gets a series path with a fixed
            // mp4 extension.
            val streamUrl = when (item.streamType) {
                "live" -> {
                    // The extension is read from preferences on each call, giving
                    // base/live/user/pass/id.ext.
                    val ext = PrefsHelper.getLiveStreamExtension()
                    "$base/live/${account.user}/${account.pass}/${item.streamId}.$ext"
                }

                "vod" -> {
                    // VOD URLs are built by MediaServer with type movie; a blank or null container
                    // is passed as null.
                    MediaServer.playUrl(
                        context = MertStreamApp.getInstance(),
                        url = base,
                        user = account.user,
                        pass = account.pass,
                        kind = "movie",
                        streamId = item.streamId.toString(),
                        ext = item.containerExtension?.takeIf { it.isNotBlank() }
                    )
                }

                else -> {
                    "$base/series/${account.user}/${account.pass}/${item.streamId}.mp4"
                }
            }

            ResolvedStream.Success(
                streamUrl = streamUrl,
                account = account
            )
        }
    }
}
