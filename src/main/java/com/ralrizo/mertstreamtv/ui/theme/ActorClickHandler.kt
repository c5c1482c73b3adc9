/*
 * Handles an actor name in one of two ways chosen by directInvoke for every call. It either passes
 * the name straight to onActorSelected, or launches loadActor in the given scope with the pending
 * and error states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActorClickHandler(
    val directInvoke: Boolean,
    val onActorSelected: Function1<String, kotlin.Unit>,
    val scope: CoroutineScope,
    val pendingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
) : kotlin.jvm.functions.Function1<String, kotlin.Unit> {

    override fun invoke(actorName: String): kotlin.Unit {
        if (directInvoke) {
            onActorSelected.invoke(actorName)
        } else {
            // launch returns at once, so invoke finishes before loadActor does. Each call starts
            // its own coroutine, so repeated clicks can overlap.
            scope.launch {
                loadActor(actorName, onActorSelected, pendingState, errorState)
            }
        }

        return kotlin.Unit
    }
}

/**
 * Looks the actor up among TMDB's people and hands on the name TMDB knows them by, so search
 * matches their credits; an unknown name or a failed lookup leaves a message in errorState.
 * pendingState is true while the lookup runs.
 */
internal suspend fun loadActor(
    actorName: String,
    onActorSelected: (String) -> Unit,
    pendingState: MutableState<Boolean>,
    errorState: MutableState<String?>
) {
    pendingState.value = true
    errorState.value = null
    try {
        val person = withContext(Dispatchers.IO) { RetrofitClient.getTmdbApi().searchPerson(actorName, "tr-TR") }
            .results?.firstOrNull { !it.name.isNullOrBlank() }
        if (person != null) onActorSelected(person.name!!)
        else errorState.value = AppStrings.getLocalizedString(MertStreamApp.instance, R.string.search_no_results)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        errorState.value = AppStrings.getLocalizedString(MertStreamApp.instance, R.string.error_generic)
    } finally {
        pendingState.value = false
    }
}
