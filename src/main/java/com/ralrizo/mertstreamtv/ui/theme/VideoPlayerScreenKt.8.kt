/*
 * Stops an ExoPlayer without letting errors escape, and offers plain getters that read the current
 * value of Compose state holders so callers get a value rather than the holder.
 */
@file:JvmName("VideoPlayerScreenKt")
@file:JvmMultifileClass

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

// Shuts the player down step by step, ignoring any failure, then invokes the callback.
fun releasePlayer(onRelease: () -> Unit, player: ExoPlayer) {
    // Each step has its own try block, so a throw from one still lets the later steps and
    // onRelease run.
    try { player.pause() } catch (e: Throwable) {}
    try { player.stop() } catch (e: Throwable) {}
    try { player.clearMediaItems() } catch (e: Throwable) {}
    onRelease()
}

/**
 * The numbered variants behave like their first counterpart. Each returns the holder's value at
 * call time, and a read during composition is tracked for recomposition.
 */
fun getBooleanStateValue(state: MutableState<Boolean>) = state.value

fun getStringStateValue(state: MutableState<String>) = state.value

fun getSecondStringStateValue(state: MutableState<String>) = state.value

fun getSecondBooleanStateValue(state: MutableState<Boolean>) = state.value

/**
 * floatValue is the unboxed read, matching intValue above.
 */
fun getFloatStateValue(state: MutableFloatState) = state.floatValue

fun getThirdBooleanStateValue(state: MutableState<Boolean>) = state.value

fun getThirdStringStateValue(state: MutableState<String>) = state.value

fun getSecondFloatStateValue(state: MutableFloatState) = state.floatValue

fun getSecondIntStateValue(state: MutableIntState) = state.intValue

fun getFourthStringStateValue(state: MutableState<String>) = state.value

fun getFifthStringStateValue(state: MutableState<String>) = state.value

fun getThirdIntStateValue(state: MutableIntState) = state.intValue
