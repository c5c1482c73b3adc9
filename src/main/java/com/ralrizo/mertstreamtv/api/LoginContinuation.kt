/*
 * Holds resume state for login. invokeSuspend saves the delivered result, sets the label's highest
 * bit, and calls login again with null arguments and this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Dedicated continuation state machine for login suspend function.
 */
internal class LoginContinuation(
    private val outerApi: LocalStalkerXtreamApi,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return (outerApi::login as (String?, String?, Continuation<Any?>) -> Any?)(null, null, this)
    }
}
