/*
 * Maps any input, including null, to null.
 */
package com.ralrizo.mertstreamtv.sportshub

internal class NullKeyLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
