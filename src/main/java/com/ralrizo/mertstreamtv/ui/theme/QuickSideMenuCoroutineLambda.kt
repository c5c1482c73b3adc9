/*
 * Defines a suspend lambda over a CoroutineScope, built on SuspendLambda with arity 0; its
 * protected constructor limits creation to subclasses, and it carries no captured fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralrizo.mertstreamtv.ui.theme

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

internal class QuickSideMenuCoroutineLambda protected constructor() :
    SuspendLambda(0, null), (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw NullPointerException()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        throw NullPointerException()
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // throwOnFailure comes first, so a failed result passed in on resumption is rethrown
        // before the body continues.
        result.throwOnFailure()
        throw NullPointerException()
    }
}
