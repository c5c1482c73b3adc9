/*
 * Handles an actor name in one of two ways chosen by directInvoke for every call. It either passes
 * the name straight to onActorSelected, or launches loadActor in the given scope with the pending
 * and error states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
