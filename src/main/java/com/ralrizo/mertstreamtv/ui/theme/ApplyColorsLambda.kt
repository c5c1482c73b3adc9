/*
 * Copies palette colors into Compose state, treating 0 as no swatch found, so that state keeps its
 * previous color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

fun applyColors(dominant: Int, vibrant: Int, dominantColor: MutableState<Color>, vibrantColor: MutableState<Color>) {
                    if (dominant != 0) dominantColor.value = Color(dominant)
                    if (vibrant != 0) vibrantColor.value = Color(vibrant)
                }
