/*
 * Draws the Recently Added top app bar with a circular grid/list toggle in its actions slot. The
 * toggle flips the shared isGridView state, which the icon and the caller both read. It also
 * writes the new value to private shared preferences, so the choice is kept across launches. The
 * toggle steers D-pad focus too: Down goes to the first entry of gridRowCrossesRequesters and Left
 * goes to tabBarFirstRequester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecentlyAddedTopBar(
    viewToggleRequester: FocusRequester,
    gridRowCrossesRequesters: List<FocusRequester>,
    tabBarFirstRequester: FocusRequester,
    context: Context,
    isGridView: MutableState<Boolean>
) {
    val topBarTitle: @Composable () -> Unit = {
        Text(
            stringResource(R.string.recently_added),
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            color = Color.White
        )
    }

    TopAppBar(
        title = topBarTitle,
        actions = {
            ViewToggle(
                viewToggleRequester = viewToggleRequester,
                gridRowCrossesRequesters = gridRowCrossesRequesters,
                tabBarFirstRequester = tabBarFirstRequester,
                context = context,
                isGridView = isGridView
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = deepGrayColor)
    )
}

/**
 * Declared on RowScope because it is only called from TopAppBar's actions row.
 */
@Composable
private fun RowScope.ViewToggle(
    viewToggleRequester: FocusRequester,
    gridRowCrossesRequesters: List<FocusRequester>,
    tabBarFirstRequester: FocusRequester,
    context: Context,
    isGridView: MutableState<Boolean>
) {
    // One interaction source is shared by clickable and focusable, so focus changes from either
    // feed isFocused, which drives the scale, fill, border and icon tint.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Grows the toggle to 115% while focused and animates back to 1.0 when focus leaves.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.15f else 1f,
        label = "viewToggleScale"
    )

    // Modifier order matters here: clip comes before background, so the rectangular fill is cut to
    // the circle. The border width is 0 dp, which draws nothing, unless the toggle is focused.
    Box(
        modifier = Modifier.scale(scale).size(40.dp).clip(CircleShape)
            .background(if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.08f), RectangleShape)
            .border(
                width = if (isFocused) 2.dp else 0.dp,
                color = getThemeColor(),
                shape = CircleShape
            )
            .focusRequester(viewToggleRequester)
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown) {
                    // Down and Left are consumed even when the target requester is missing or not
                    // attached, so Compose's default focus search never takes over for them.
                    when (keyEvent.nativeKeyEvent.keyCode) {
                        android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // getOrNull keeps an empty list from throwing, and exceptions from
                            // requestFocus, such as an unattached requester, are swallowed.
                            try { gridRowCrossesRequesters.getOrNull(0)?.requestFocus() } catch (e: Throwable) {}
                            true
                        }
                        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> {
                            try { tabBarFirstRequester.requestFocus() } catch (e: Throwable) {}
                            true
                        }
                        else -> false
                    }
                } else false
            }
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown &&
                    (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER ||
                            keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
                ) {
                    // The value is flipped first and the flipped value is then saved under
                    // recently_added_grid_view. apply() writes asynchronously, so the key handler
                    // does not block on disk.
                    isGridView.value = !isGridView.value
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("recently_added_grid_view", isGridView.value).apply()
                    true
                } else false
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    isGridView.value = !isGridView.value
                    context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("recently_added_grid_view", isGridView.value).apply()
                }
            )
            .focusable(interactionSource = interactionSource),
        contentAlignment = Alignment.Center
    ) {
        // The icon shows the layout a press would switch to: the list icon while in grid view, and
        // the grid icon while in list view.
        Icon(
            imageVector = if (isGridView.value) Icons.Filled.ViewList else Icons.Filled.GridView,
            contentDescription = AppStrings.str(R.string.view_toggle),
            modifier = Modifier.size(20.dp),
            tint = if (isFocused) Color.Black else Color.White
        )
    }
}
