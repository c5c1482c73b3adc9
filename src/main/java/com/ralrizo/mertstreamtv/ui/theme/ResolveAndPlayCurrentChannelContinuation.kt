// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.CoroutineScope

// Holds the suspended locals of resolveAndPlayCurrentChannel between resumptions
private class ResolveAndPlayCurrentChannelContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var categoryId: Int? = null
    var recentItem: RecentItem? = null
    /**
     * Typed List<*>, so elements must be cast when read back.
     */
    var streams: List<*>? = null
    var currentStream: LiveStream? = null
    var context: Context? = null
    var viewModel: LivePlayerViewModel? = null
    var streamIdText: String? = null
    var categoryKey: String? = null
    var channelName: String? = null
    var streamKey: String? = null
    var sourceKey: String? = null
    /**
     * These keep references to Compose state objects, not copies of their values, so writes made
     * after resumption still reach everything that reads that state.
     */
    var selectedChannelIndex: MutableIntState? = null
    var isCurrentChannelLoading: MutableState<Boolean>? = null
    var hasCurrentPlaybackError: MutableState<Boolean>? = null
    var autoReconnectAttempts: MutableIntState? = null
    var hasVideoReady: MutableState<Boolean>? = null
    var showCurrentChannelInfo: MutableState<Boolean>? = null
    var showTimeshiftQuickBar: MutableState<Boolean>? = null
    var focusedActionIndex: MutableState<Int>? = null
    var isSeekPending: MutableState<Boolean>? = null
    /**
     * The scope is kept so later work can still be launched after the function resumes.
     */
    var scope: CoroutineScope? = null
    var showActionFeedback: MutableState<String?>? = null
    var lastPlaybackErrorTitle: MutableState<String?>? = null
    /**
     * Holds the saved suspension point in its low bits.
     */
    var label: Int = 0
    var result: Any? = null

    /**
     * Runs when the awaited call completes: stores its outcome, flags the label and re-enters
     * resolveAndPlayCurrentChannel with this object as the continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks a resumption and keeps the low bits, so label 2 becomes
        // Int.MIN_VALUE or 2, which is -2147483646.
        label = label or Int.MIN_VALUE
        // All twenty argument slots are null, so the real values must come from the fields above.
        return resolveAndPlayCurrentChannel(
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            this
        )
    }
}
