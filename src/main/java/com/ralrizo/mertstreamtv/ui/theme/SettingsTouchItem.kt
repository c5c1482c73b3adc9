/*
 * Defines a filled touch-app vector icon and a toggle row that uses it. The touchApp getter
 * returns the cached _touchApp once that field is set. Otherwise it builds a 24-by-24 ImageVector
 * from a single path, stores it and returns it, so every later read shares one object.
 * SettingsTouchItem reads that icon on each pass and otherwise follows the other toggle rows: the
 * flag comes from checkedState, the subtitle from a second resource, and the handler is a
 * context-keyed ListenerHolderSettings with the selector 18.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ListenerHolderSettings
import unnamed.PathSteps

// Built on first use and cached afterwards.
internal val touchApp: ImageVector
    get() {
        // A non-null cache returns early, so the path below is built only while _touchApp is still
        // null.
        val current = _touchApp
        if (current != null) return current
        // The 24dp default size matches the 24-unit viewport, so one viewport unit is drawn as one
        // dp. autoMirror is false, so the glyph is not flipped in right-to-left layouts.
        val builder = ImageVector.Builder(
            name = "Filled.TouchApp",
            defaultWidth = 24.0F.dp,
            defaultHeight = 24.0F.dp,
            viewportWidth = 24.0F,
            viewportHeight = 24.0F,
            autoMirror = false
        )
        @Suppress("UNUSED_VARIABLE")
        val defaultFillType = VectorKt.a
        val color = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        // The path holds two outlines. The first begins at 9.0, 11.24, and its last call ends on
        // that same pair. The second starts from 18.84, 15.87, and its final call ends on that
        // pair again before the path is closed.
        pathBuilder.i(9.0F, 11.24F)
        pathBuilder.m(7.5F)
        pathBuilder.c(9.0F, 6.12F, 10.12F, 5.0F, 11.5F, 5.0F)
        pathBuilder.k(14.0F, 6.12F, 14.0F, 7.5F)
        pathBuilder.n(3.74F)
        pathBuilder.d(1.21F, -0.81F, 2.0F, -2.18F, 2.0F, -3.74F)
        pathBuilder.c(16.0F, 5.01F, 13.99F, 3.0F, 11.5F, 3.0F)
        pathBuilder.k(7.0F, 5.01F, 7.0F, 7.5F)
        pathBuilder.c(7.0F, 9.06F, 7.79F, 10.43F, 9.0F, 11.24F)
        // The builder is handed to PathSteps.liftN with the starting pair of the second outline
        // and two relative offsets, and the calls after it continue on the same builder.
        PathSteps.liftN(pathBuilder, 18.84F, 15.87F, -4.54F, -2.26F)
        pathBuilder.d(-0.17F, -0.07F, -0.35F, -0.11F, -0.54F, -0.11F)
        pathBuilder.e(13.0F)
        pathBuilder.n(-6.0F)
        pathBuilder.c(13.0F, 6.67F, 12.33F, 6.0F, 11.5F, 6.0F)
        pathBuilder.k(10.0F, 6.67F, 10.0F, 7.5F)
        pathBuilder.n(10.74F)
        pathBuilder.d(-3.6F, -0.76F, -3.54F, -0.75F, -3.67F, -0.75F)
        pathBuilder.d(-0.31F, 0.0F, -0.59F, 0.13F, -0.79F, 0.33F)
        pathBuilder.h(-0.79F, 0.8F)
        pathBuilder.h(4.94F, 4.94F)
        pathBuilder.c(9.96F, 23.83F, 10.34F, 24.0F, 10.75F, 24.0F)
        pathBuilder.f(6.79F)
        pathBuilder.d(0.75F, 0.0F, 1.33F, -0.55F, 1.44F, -1.28F)
        pathBuilder.h(0.75F, -5.27F)
        pathBuilder.d(0.01F, -0.07F, 0.02F, -0.14F, 0.02F, -0.2F)
        pathBuilder.c(19.75F, 16.63F, 19.37F, 16.09F, 18.84F, 15.87F)
        pathBuilder.b()
        // The whole path is added as one entry with the solid color. The built vector is stored
        // before it is returned, so the next read takes the early return.
        ImageVector.Builder.c(builder, pathBuilder.a, 0, color)
        val built = builder.d()
        _touchApp = built
        return built
    }

/**
 * This is the backing field for touchApp. It stays null until the getter first runs, and it is
 * never reset.
 */
private var _touchApp: ImageVector? = null

internal class SettingsTouchItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131886332)
            // This goes through the caching getter, so only the first read anywhere builds the
            // path and later passes get the stored vector.
            val icon = touchApp
            val iconTint = getThemeColor()
            val checked = checkedState.value
            composer.L(-478353856)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                // The selector 18 sets this listener apart from the sibling rows, and the rebuild
                // on a context change keeps the captured context current.
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 18))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                AppStrings.string(composer, 2131886333),
                null,
                false,
                composer,
                0,
                192
            )
        }
    }
}
