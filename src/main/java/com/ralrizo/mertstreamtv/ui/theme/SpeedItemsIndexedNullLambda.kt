package com.ralrizo.mertstreamtv.ui.theme

private object SpeedItemsIndexedNullLambda : Function1<Int, Any?> {
    /**
     * Throws NullPointerException for every index instead of returning.
     */
    override fun invoke(index: Int): Any? { throw NullPointerException() }
}
