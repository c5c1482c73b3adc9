/*
 * Loads radio stations into result and builds each stream address from server, username, password
 * and stream id. Any failure other than cancellation stores an empty list, so null still means the
 * list has not loaded yet.
 */
package com.ralrizo.mertstreamtv.radio

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.util.concurrent.CancellationException

suspend fun loadStations(
    server: String,
    username: String,
    context: Context,
    password: String,
    result: MutableState<List<RadioStation>?>,
) {
    result.value = try {
        // RadioRepository.load switches to the IO dispatcher itself
        RadioRepository.load(
            context,
            RetrofitClient.createApi(server, username),
            username,
            password,
        ) { stream -> "$server/live/$username/$password/${stream.streamId}.ts" }
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation propagates instead of being turned into an empty
        // list.
        if (e is CancellationException) throw e
        emptyList()
    }
}
