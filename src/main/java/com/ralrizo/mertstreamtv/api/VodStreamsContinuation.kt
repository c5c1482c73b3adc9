/*
 * Holds resume state for getVodStreams, keeping label, result and the call's arguments in fields.
 * invokeSuspend stores the delivered result, sets the label's highest bit, and calls getVodStreams
 * again with null arguments and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state machine for getVodStreams suspend function.
 */
internal class VodStreamsContinuation(
    private val outerApi: LocalStalkerXtreamApi,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var api: LocalStalkerXtreamApi? = null
    var categoryId: String? = null
    var limit: Int? = null
    var offset: Int? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return (outerApi::getVodStreams as (String?, String?, String?, Int?, Int?, Continuation<Any?>) -> Any?)(null, null, null, null, null, this)
    }
}
