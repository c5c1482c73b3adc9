/*
 * One class serves two click sources. A private constructor takes a kind flag, and each public
 * constructor fixes that flag and maps its own states onto the shared fields in a different order.
 * invoke reads kind to decide how to cast its three untyped arguments. Callers must pass the
 * argument types matching the constructor they used, or the casts throw ClassCastException.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem

// Alanlar, hangi kurucuyla oluşturulduğuna göre farklı state'leri tutar;
// alan adları klasördeki son öğe kurucusundaki anlamlarını taşır.
class RecentItemClickHandler private constructor(
    private val kind: Int, // 0 = canlı kanal tıklaması, 1 = klasördeki son öğe tıklaması
    private val context: Context,
    private val onNavigate: (String, Boolean) -> Unit,
    private val streamIdState: MutableIntState,
    private val nameState: MutableState<Any?>,
    private val posterState: MutableState<Any?>,
    private val typeState: MutableState<Any?>,
    private val folderIdState: MutableState<Any?>,
    private val folderNameState: MutableState<Any?>,
    private val credentialsState: MutableState<Any?>
) : (Any?, Any?, Any?) -> Unit {

    /**
     * This is the folder recent-item form, with kind 1, where fields keep their own meaning.
     * credentialsState must hold a Triple with a String first item when a live item opens an
     * external player.
     */
    constructor(
        context: Context,
        onNavigate: (String, Boolean) -> Unit,
        streamIdState: MutableIntState,
        nameState: MutableState<Any?>,
        posterState: MutableState<Any?>,
        typeState: MutableState<Any?>,
        folderIdState: MutableState<Any?>,
        folderNameState: MutableState<Any?>,
        credentialsState: MutableState<Any?>
    ) : this(1, context, onNavigate, streamIdState, nameState, posterState, typeState, folderIdState, folderNameState, credentialsState)

    /**
     * This is the live-channel form, with kind 0, and the states are mapped by position. typeState
     * goes to nameState and categoryIdState to posterState. channelNameState goes to typeState,
     * channelIconState to folderIdState, timeState to folderNameState and textState to
     * credentialsState.
     */
    constructor(
        onNavigate: (String, Boolean) -> Unit,
        typeState: MutableState<Any?>,
        categoryIdState: MutableState<Any?>,
        streamIdState: MutableIntState,
        channelNameState: MutableState<Any?>,
        channelIconState: MutableState<Any?>,
        timeState: MutableState<Any?>,
        textState: MutableState<Any?>,
        context: Context
    ) : this(0, context, onNavigate, streamIdState, typeState, categoryIdState, channelNameState, channelIconState, timeState, textState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        if (kind == 0) {
            val channel = p1 as LiveStream
            // p2 and p3 may be null, which the nullable casts allow.
            val time = p2 as Long?
            val text = p3 as String?
            nameState.value = "live"                          // tür
            posterState.value = channel.categoryId ?: ""      // kategori kimliği
            // A missing stream id is stored as -1, and a missing category as "".
            streamIdState.intValue = channel.streamId ?: -1
            typeState.value = channel.name                    // kanal adı
            folderIdState.value = channel.streamIcon          // kanal simgesi
            folderNameState.value = time
            credentialsState.value = text
            onNavigate(MainActivityContent.getLiveRoute(context), false)
        } else {
            val item = p1 as RecentItem
            val folderId = p2 as String
            val folderName = p3 as String
            // A non-numeric id becomes 0, so "12" gives 12 and "abc" gives 0.
            streamIdState.intValue = item.id.toIntOrNull() ?: 0
            nameState.value = item.name
            posterState.value = item.poster
            typeState.value = item.type
            // The folder id gets a "folder_" prefix, so "3" is stored as "folder_3".
            folderIdState.value = "folder_$folderId"
            folderNameState.value = folderName
            if (item.type == "live") {
                val livePlayer = PrefsHelper.getLivePlayer(context)
                if (livePlayer == "ExoPlayer") {
                    onNavigate(MainActivityContent.getLiveRoute(context), false)
                } else {
                    val credentials = credentialsState.value as Triple<*, *, *>  // (serverUrl, username, password)
                    // The URL uses item.id as the raw string, not the parsed int. It follows the
                    // same server/live/user/password/id.extension form as the stream handler.
                    val url = "${(credentials.first as String).removeSuffix("/")}/live/${credentials.second}/${credentials.third}/${item.id}.${PrefsHelper.getLiveStreamExtension()}"
                    PlayerIntentHelper.openWithExternalPlayer(context, url, item.name, livePlayer)
                }
            } else {
                // Any non-live recent item opens the detail screen.
                onNavigate("content_detail", false)
            }
        }
    }
}
