/*
 * Draws one focusable account-status chip in the home screen's lazy row. The lazy list calls this
 * object with the item scope and index, and the call is passed to a composable Item that reads the
 * entry at that index. The chip shows a colored status dot, the account name, and either a
 * connection count or an ellipsis while that account refreshes. Focus is tracked through one
 * interaction source shared by clickable and focusable, and each focus gain is reported to rf.
 * Center, Enter and clicks all call onRefresh with the entry.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.ui.theme.AccentColor

/**
 * items is indexed directly, so the lazy list's item count must not exceed its size. refreshingKey
 * selects the one entry drawn as refreshing.
 */
class AccountStatusRowItemContent(
    private val items: List<@JvmSuppressWildcards AccountStatusEntry>,
    private val refreshingKey: String?,
    private val rf: HomeRowFocus,
    private val onRefresh: (AccountStatusEntry) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // A composable lambda is compiled to this same (scope, index, composer, changed) shape.
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index -> Item(index) }

    /**
     * The lazy list's scope, index, composer and changed bits go to the stored lambda unchanged.
     * The cast is what lets a plain Function4 call reach it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(scope, index, composer, changed)
    }

    @Composable
    fun Item(index: Int) {
        val entry = items[index]

        val shape = RoundedCornerShape(8.dp)
        // remember keeps one interaction source per item across recompositions. A new source each
        // time would lose the focused state that drives the colors and border.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        val focused by interactionSource.collectIsFocusedAsState()

        // When refreshingKey is null, no entry with a non-null accountKey is marked as refreshing.
        val isRefreshing = refreshingKey == entry.accountKey

        // Order matters here. Clip comes before background so the fill follows the rounded shape.
        // The focus requester is attached only when rf.requester(index) returns one. Padding comes
        // last so it insets only the content.
        Row(
            modifier =
                Modifier
                    .clip(shape = shape)
                    .background(
                        color =
                            if (focused) {
                                Color(0xFF232B3B)
                            } else {
                                Color(0xFF171C27)
                            },
                        shape = RectangleShape,
                    )
                    .border(
                        width = if (focused) 3.dp else if (entry.isActiveAccount) 2.dp else 1.dp,
                        color =
                            if (focused) {
                                // Focus outranks active status. A focused active account gets the
                                // 3dp white border, an unfocused active one gets the 2dp accent
                                // border, and any other row gets a faint 1dp white one.
                                Color.White
                            } else if (entry.isActiveAccount) {
                                AccentColor
                            } else {
                                Color.White.copy(alpha = 0.08f)
                            },
                        shape = shape,
                    )
                    .then(rf.requester(index)?.let { Modifier.focusRequester(focusRequester = it) } ?: Modifier)
                    .onFocusChanged { if (it.isFocused) rf.note(index) }
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)
                        ) {
                            // Only key-up fires the refresh, so one press gives one call.
                            // Returning true reports the event as handled.
                            onRefresh(entry)
                            true
                        } else {
                            false
                        }
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onRefresh(entry) },
                    )
                    .focusable(interactionSource = interactionSource)
                    .padding(horizontal = 16.dp, vertical = 9.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier =
                    Modifier
                        .size(size = 16.dp)
                        .clip(shape = CircleShape)
                        .background(
                            color = accountStatusColor(entry),
                            shape = RectangleShape,
                        ),
            )
            Spacer(modifier = Modifier.width(width = 9.dp))
            // The name is capped at 180dp and one line and ends in an ellipsis, so a long name
            // cannot crowd out the connection count.
            Text(
                text = entry.name,
                modifier = Modifier.widthIn(max = 180.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Connection info shows while refreshing or when both counts are known. For example,
            // activeCons 2 and maxCons 5 show the icon and "2/5", while a null maxCons hides the
            // whole group.
            val hasConnInfo = isRefreshing || (entry.activeCons != null && entry.maxCons != null)
            if (hasConnInfo) {
                Spacer(modifier = Modifier.width(width = 10.dp))
                // During a refresh the icon and its gap are dropped, leaving only the ellipsis.
                if (!isRefreshing) {
                    Icon(
                        imageVector = Icons.Filled.Person,
                        contentDescription = null,
                        modifier = Modifier.size(size = 14.dp),
                        tint = Color.White.copy(alpha = 0.7f),
                    )
                    Spacer(modifier = Modifier.width(width = 3.dp))
                }
                // Outside a refresh, hasConnInfo guarantees both counts are non-null, so "null"
                // never appears in this text.
                Text(
                    text = if (isRefreshing) "\u2026" else "${entry.activeCons}/${entry.maxCons}",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
