/*
 * Renders one tile of a focus-driven tools grid for the lazy grid item at a given index. The class
 * holds the tool list and a focus requester shared with its caller, and invoke is run once per
 * index. Focus state is read from an interaction source that the clickable and focusable modifiers
 * share, so background, border, icon and text alpha all follow focus. Key events go to a
 * ToolItemKeyHandler built for the tool, and clicks go straight to the tool's onClick. Each tile
 * shows either an EPG text badge or a round icon, then the title and description.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ToolsHubItemLambda(
    private val tools: List<ToolItem>,
    private val focusRequester: FocusRequester
) {
    /**
     * Reads tools[index] without a bounds check, so the index must be valid for the list or this
     * throws. The scope parameter is not read here.
     */
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val tool = tools[index]
        // Remembered per composition slot, so each tile keeps its own source across
        // recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // True only while this tile holds focus. Every focused or unfocused colour choice below
        // reads this one value.
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Keyed on the tool, so a new handler is built when the tool at this index changes.
        // Otherwise the same handler is reused.
        val keyHandler = remember(tool) { ToolsHubScreen7KeyHandler(tool) }

        // Modifier order matters here. The focus requester sits before focusable, so a request
        // reaches this tile's focus target. The clip comes before the background, so the fill is
        // rounded. Indication is null, so there is no ripple and the focus colours are the only
        // highlight.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                // Only the first tile is attached to the focus requester.
                .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White.copy(alpha = if (isFocused) 0.12f else 0.02f))
                .border(
                    2.dp,
                    if (isFocused) Color.White else Color.White.copy(alpha = 0.08f),
                    RoundedCornerShape(20.dp)
                )
                .onKeyEvent(keyHandler)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = tool.onClick
                )
                .focusable(interactionSource = interactionSource),
            contentAlignment = Alignment.Center
        ) {
            // Locked tools get only a corner lock marker here. The click handler above is attached
            // whatever the lock state. matchParentSize fills the tile without changing the tile's
            // measured size.
            if (tool.locked) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(top = 12.dp, end = 14.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = LockIconTint
                    )
                }
            }
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The badge's minimum width of 56dp equals the icon circle's size. Badge tiles and
                // icon tiles therefore line up.
                if (tool.useEpgBadge) {
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .widthIn(min = 56.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color.White.copy(alpha = if (isFocused) 0.22f else 0.06f))
                            .border(
                                1.dp,
                                if (isFocused) Color.White else Color.White.copy(alpha = 0.15f),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "EPG",
                            color = Color.White,
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.sp
                        )
                    }
                } else {
                    // The border is transparent when unfocused, so it appears only with focus and
                    // does not shift the layout.
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(
                                Color.White.copy(alpha = if (isFocused) 0.18f else 0.03f),
                                CircleShape
                            )
                            .border(
                                1.dp,
                                if (isFocused) Color.White else Color.Transparent,
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = tool.icon,
                            contentDescription = null,
                            modifier = Modifier.size(26.dp),
                            tint = if (isFocused) Color.White else Color.White.copy(alpha = 0.5f)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(14.dp))
                // The title is upper-cased and cut to one line. The description below may take up
                // to two lines.
                Text(
                    text = tool.title.uppercase(),
                    color = if (isFocused) Color.White else Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = tool.description,
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }
        }
    }
}
