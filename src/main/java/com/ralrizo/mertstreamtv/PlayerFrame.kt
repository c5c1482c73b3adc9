/*
 * Holds scale, offset, corner radius and visibility for the player's placement.
 */
package com.ralrizo.mertstreamtv

data class PlayerFrame(
    val scaleX: Float,
    val scaleY: Float,
    val translationX: Float,
    val translationY: Float,
    val cornerRadiusDp: Float,
    val visible: Boolean = true
)
