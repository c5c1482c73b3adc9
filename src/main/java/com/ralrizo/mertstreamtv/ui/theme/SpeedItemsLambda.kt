package com.ralrizo.mertstreamtv.ui.theme

private class SpeedItemsLambda(private val speeds: List<Float>) : Function1<Int, Any?> {
    /**
     * Reads the speed at the index, so an out-of-range index throws, then returns null.
     */
    override fun invoke(index: Int): Any? { speeds[index]; return null }
}
