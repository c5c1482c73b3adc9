/*
 * Builds a palette from a bitmap on the calling coroutine's dispatcher, reads its dominant and
 * vibrant swatches, and passes them to applyColors on the main dispatcher so the state writes
 * happen on the main thread. A missing swatch becomes 0, which applyColors skips.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.withContext

internal suspend fun extractPalette(bitmap: android.graphics.Bitmap, dominantColor: MutableState<Color>, vibrantColor: MutableState<Color>) {
                        val palette = androidx.palette.graphics.Palette.Builder(bitmap).generate()
                        val dominant = palette.dominantSwatch?.rgb ?: 0
                        val vibrant = palette.getSwatchForTarget(androidx.palette.graphics.Target.VIBRANT)?.rgb ?: 0
                        withContext(kotlinx.coroutines.Dispatchers.Main) {
                            applyColors(dominant, vibrant, dominantColor, vibrantColor)
                        }
                    }
