/*
 * Loads a poster image through Coil and, when it arrives as a bitmap, extracts its palette on the
 * default dispatcher; that step writes the colors back on the main dispatcher. The URL is the
 * detail's movie image, falling back to the cover, and an empty URL stops early.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadPosterPalette(context: android.content.Context, detailState: androidx.compose.runtime.State<com.ralrizo.mertstreamtv.model.ContentDetailResponse?>, dominantColor: MutableState<Color>, vibrantColor: MutableState<Color>) {
            val posterUrl = detailState.value?.info?.movieImage ?: detailState.value?.info?.cover.orEmpty()
            if (posterUrl.isEmpty()) return
            try {
                val loader = context.imageLoader
                // Hardware bitmaps are turned off because Palette reads pixels on the CPU, and the
                // small 200x300 size keeps that work light.
                val req = ImageRequest.Builder(context).data(posterUrl).size(200, 300).allowHardware(false).build()
                val res = loader.execute(req)
                if (res is coil.request.SuccessResult) {
                    val draw = res.drawable
                    if (draw is android.graphics.drawable.BitmapDrawable) {
                        withContext(Dispatchers.Default) {
                            extractPalette(draw.bitmap, dominantColor, vibrantColor)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
