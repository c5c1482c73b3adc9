/*
 * Holds composable lambdas for the content detail screen as top-level vals, so every caller passes
 * the same instance as slot content for buttons and lazy-list items. The button contents run in a
 * RowScope and the list items run in a LazyItemScope. All visible text comes from
 * AppStrings.composeString with a string resource id, so each lambda must be invoked inside
 * composition. One vector icon is also built here, once, and the IMDb button content draws it.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text as TvText

// ---- Composable lambdas of the content detail screen ----

internal val playButtonContent: @Composable (RowScope.() -> Unit) = {
            Icon(Icons.Filled.PlayArrow,
                 null,
                 Modifier.size(22.dp),
                 tint = Color.Black)
            TvText(
                "  ${com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.content_detail_play_now)}",
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold)
        }

/**
 * Built once when the file's top-level values are initialised. materialIcon lays the path on its
 * default 24 by 24 viewport, and the path has two subpaths, each opened by moveTo and ended by
 * close.
 */
internal val openInNewIcon =
    materialIcon(name = "Filled.OpenInNew") {
        materialPath {
            moveTo(19f, 19f)
            horizontalLineTo(5f)
            verticalLineTo(5f)
            // Relative commands measure from the current point: moveTo(19,19), then
            // horizontalLineTo(5) reaches (5,19), verticalLineTo(5) reaches (5,5), and this step
            // adds 7 to reach (12,5).
            horizontalLineToRelative(7f)
            verticalLineTo(3f)
            horizontalLineTo(5f)
            curveToRelative(-1.11f, 0f, -2f, .9f, -2f, 2f)
            verticalLineToRelative(14f)
            curveToRelative(0f, 1.1f, .89f, 2f, 2f, 2f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -.9f, 2f, -2f)
            verticalLineToRelative(-7f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(7f)
            close()
            // After close the second subpath starts fresh at (14,3): the next two steps reach
            // (14,5) and then (17.59,5).
            moveTo(14f, 3f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(3.59f)
            lineToRelative(-9.83f, 9.83f)
            lineToRelative(1.41f, 1.41f)
            lineTo(19f, 6.41f)
            verticalLineTo(10f)
            horizontalLineToRelative(2f)
            verticalLineTo(3f)
            horizontalLineToRelative(-7f)
            close()
        }
    }

/**
 * The icon tint reads LocalContentColor.current, so it follows whatever content color the
 * enclosing button supplies, unlike the play icon, which is fixed to black; maxLines = 1 keeps the
 * label on one line.
 */
internal val openInNewButtonContent: @Composable (RowScope.() -> Unit) = {
            Icon(openInNewIcon, null, Modifier.size(20.dp), tint = LocalContentColor.current)
            Spacer(Modifier.width(6.dp))
            TvText(com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.content_detail_open_imdb),
                fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        }

/**
 * No-op composable for slots that require content but should draw nothing.
 */
internal val emptyContent: @Composable () -> Unit = { }

/**
 * Uses material3 Text rather than the tv Text alias, at 12sp.
 */
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.cancel), fontSize = 12.sp, fontWeight = FontWeight.Normal)
}

/**
 * TextAlign.Center only aligns lines within the Text's own width, so where the label sits in the
 * row depends on the caller.
 */
internal val centeredLabelButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.content_detail_no_data),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center)
    }

// Loading placeholder: a title bar above a row of five rounded items.
internal val shimmerPlaceholderItem: @Composable (LazyItemScope.() -> Unit) = {
            Column(
                Modifier.padding(top = 26.dp, bottom = 6.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Title bar 90dp wide and 13dp high.
                ShimmerPlaceholder(Modifier.width(90.dp).height(13.dp))
                Spacer(Modifier.height(10.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top) {
                    // A 30dp corner radius on a 60dp square turns each item into a full circle;
                    // the row spans 5 × 60 + 4 × 10 = 340dp.
                    repeat(5) { ShimmerPlaceholder(Modifier.size(60.dp), RoundedCornerShape(30.dp)) }
                }
            }
        }

/**
 * Shares the placeholder's 26dp top and 6dp bottom padding, so both start at the same vertical
 * offset within their item.
 */
internal val sectionHeaderItem: @Composable (LazyItemScope.() -> Unit) = {
            Column(
                Modifier.padding(top = 26.dp, bottom = 6.dp),
                Arrangement.Top,
                Alignment.Start
            ) {
                Text(com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.content_detail_similar),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal)
            }
        }
