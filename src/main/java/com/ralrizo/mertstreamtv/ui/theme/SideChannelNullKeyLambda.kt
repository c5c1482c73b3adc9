package com.ralrizo.mertstreamtv.ui.theme

/**
 * Index-to-key function that returns null for every index.
 */
private object SideChannelNullKeyLambda : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? { return null }
}
