/*
 * Opens live TV on the first channel of the first usable live category of the account in
 * serverState (url, user, password), in the user's saved category order, skipping hidden and
 * catch-all categories. The channel's id, name, logo and category go into the state holders before
 * the live route opens. When nothing is found or a fetch fails, navigateToLive opens live TV as it is.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.fetchCategories
import com.ralrizo.mertstreamtv.ui.theme.fetchPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLiveAndNavigate(
    context: Context,
    onNavigate: (String, Boolean) -> Unit,
    navigateToLive: () -> Unit,
    serverState: MutableState<Triple<String, String, String>>,
    channelIdState: MutableIntState,
    channelNameState: MutableState<String>,
    channelLogoState: MutableState<String>,
    categoryIdState: MutableState<String>,
) {
    val (url, user, pass) = serverState.value
    val channel = try {
        withContext(Dispatchers.IO) {
            val hiddenIds = PrefsHelper.getHiddenCategoryIds(context, "live")
            val category = PrefsHelper.sortCategories(context, "live", fetchCategories(url, user, pass, "live"))
                .firstOrNull { it.categoryId !in hiddenIds && it.categoryId != "0" && it.categoryId != "all" }
            category?.let { cat -> fetchPage(url, user, "live", pass, cat.categoryId, 1, 0).firstOrNull()?.let { cat.categoryId to it } }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    }
    if (channel == null) {
        navigateToLive()
        return
    }
    channelIdState.intValue = channel.second.streamId ?: -1
    channelNameState.value = channel.second.name ?: ""
    channelLogoState.value = channel.second.streamIcon ?: ""
    categoryIdState.value = channel.first
    onNavigate(MainActivityContent.getLiveRoute(context), false)
}
