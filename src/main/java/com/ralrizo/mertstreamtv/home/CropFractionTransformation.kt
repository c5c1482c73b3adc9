/*
 * Coil transformation that crops a bitmap to a rectangle given as fractions of its width and
 * height. The fractions are part of the cache key, so different crops are cached separately.
 */
package com.ralrizo.mertstreamtv.home

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import kotlin.ranges.coerceIn

/** Bitmap'i kenarlardan verilen oranlara göre kırpar. */
internal class CropFractionTransformation(
    private val l: Float,
    private val t: Float,
    private val r: Float,
    private val b: Float
) : Transformation {

    override val cacheKey: String =
        "cropfrac:$l,$t,$r,$b"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // For a 100-pixel-wide bitmap with l 0.1 and r 0.9, x is 10 and w is 80. Clamping keeps
        // the origin inside the image and the size between one pixel and the remaining edge.
        val x = (input.width * l).toInt().coerceIn(0, input.width - 1)
        val y = (input.height * t).toInt().coerceIn(0, input.height - 1)
        val w = ((input.width * (r - l)).toInt())
            .coerceIn(1, input.width - x)
        val h = ((input.height * (b - t)).toInt())
            .coerceIn(1, input.height - y)
        return Bitmap.createBitmap(input, x, y, w, h)
    }
}
