// ContinuationImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended locals of resolveRealCategoryOrFallback between resumptions
private class ResolveRealCategoryOrFallbackContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var context: Context? = null
    var viewModel: LivePlayerViewModel? = null
    var categoryId: Int? = null
    /**
     * Holds the saved suspension point; invokeSuspend sets its sign bit to mark a resumption.
     */
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // The six null arguments stand for the real ones, which must be read back from context,
        // viewModel and categoryId, with this object passed as the continuation.
        return resolveRealCategoryOrFallback(null, null, null, null, null, null, this)
    }
}
