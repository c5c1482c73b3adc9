/*
 * Draws one account card in a lazy row, picked from items by index. Focus and active-account state
 * set the border and background, and Enter, click and focus are wired to onRefresh and
 * HomeRowFocus through small remembered handler objects. The card shows a status dot, the name,
 * the expiry date, the days left and the connection counts. Each of these falls back to a
 * placeholder while refreshing or when the data is missing.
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import java.text.DateFormat
import java.util.Date

/**
 * Card content for one account in the account details row.
 */
internal class AccountDetailsItemContent(
    private val items: List<AccountStatusEntry>,
    private val refreshingKey: String,
    private val rf: HomeRowFocus,
    private val onRefresh: (AccountStatusEntry) -> Unit,
    private val dateFormat: DateFormat,
) {
    /**
     * The lazy row calls this once per item, and index must be inside items. The card is rebuilt
     * on recomposition, and remember keeps the per-item state.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items[index]
        val shape = RoundedCornerShape(14.dp)
        // A single source is shared by clickable and focusable, so collectIsFocusedAsState follows
        // this card's own focus and drives the styling below.
        val interaction = remember { MutableInteractionSource() }
        val focused by interaction.collectIsFocusedAsState()
        // Only the card whose accountKey equals refreshingKey shows the refreshing placeholder.
        val isRefreshing = refreshingKey == entry.accountKey
        // rf may return no requester for this index, and then the focusRequester modifier is left
        // out of the chain.
        val focusRequester = rf.requester(index)

        // Focus outranks active state, so a focused active card gets 3.dp in white rather than
        // 2.dp in the theme color.
        val borderWidth = when {
            focused -> 3.dp
            entry.isActiveAccount -> 2.dp
            else -> 1.dp
        }
        val borderColor = when {
            focused -> Color.White
            entry.isActiveAccount -> getThemeColor()
            else -> Color.White.copy(alpha = 0.08f)
        }

        // clip comes before background, so the RectangleShape fill is cut to the rounded shape.
        // Each handler is remembered against its inputs and is rebuilt only when rf/index or
        // onRefresh/entry change. With indication null there is no ripple, so focus shows only
        // through the border and background.
        Column(
            modifier = Modifier
                .width(250.dp)
                .clip(shape)
                .background(
                    if (focused) Color(0xFF232B3B) else Color(0xFF171C27),
                    RectangleShape,
                )
                .border(borderWidth, borderColor, shape)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged(remember(rf, index) { AccountDetailsFocusListener(rf, index) })
                .onKeyEvent(remember(onRefresh, entry) { AccountDetailsKeyHandler(onRefresh, entry) })
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = remember(onRefresh, entry) { AccountDetailsRefreshAction(onRefresh, entry) },
                )
                .focusable(interactionSource = interaction)
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Label pill.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.08f), RectangleShape)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Status dot whose color comes from accountStatusColor(entry).
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(accountStatusColor(entry), RectangleShape),
                )
                Spacer(Modifier.width(7.dp))
                // The name is capped at 160.dp on one line and ellipsized, so a long name cannot
                // widen the pill past the 250.dp card.
                Text(
                    text = entry.name,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.widthIn(max = 160.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Spacer(Modifier.height(10.dp))
            // Expiration date — big.
            val dateStr = when {
                // The refreshing placeholder wins even when an expiry date is already known.
                isRefreshing -> "…"
                // expDateMillis is read as epoch milliseconds and formatted with the dateFormat
                // passed in.
                entry.expDateMillis != null -> dateFormat.format(Date(entry.expDateMillis))
                // The resource string is used only when there are no millis, hasInfo is true and
                // dateUnknown is false. For example, hasInfo true with dateUnknown true falls
                // through to the dash.
                entry.hasInfo && !entry.dateUnknown -> AppStrings.string(R.string.account_unlimited)
                else -> "—"
            }
            Text(
                text = dateStr,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(4.dp))
            // Days left + connections.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // When days is null, a weighted Spacer takes its place, so the connection count
                // stays pinned to the right edge.
                val days = entry.daysLeft
                if (days != null) {
                    // Zero or positive days are formatted into a string with the count, and
                    // negative days use a fixed string instead.
                    val daysText = if (days >= 0) {
                        AppStrings.format(R.string.account_days_left, days)
                    } else AppStrings.string(R.string.account_expired)
                    // The text turns red below 7 days, which includes 0 and negatives: days = 6 is
                    // red, and days = 7 is dimmed white.
                    Text(
                        text = daysText,
                        color = if (days < 7) Color(0xFFF44336) else Color.White.copy(alpha = 0.7f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.weight(1f),
                    )
                } else {
                    Spacer(Modifier.weight(1f))
                }
                // Connections are shown only when both counts are known. For example, activeCons 1
                // and maxCons 2 render as "1/2" beside the person icon.
                if (entry.activeCons != null && entry.maxCons != null) {
                    Icon(
                        imageVector = Icons.Filled.Person,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White.copy(alpha = 0.7f),
                    )
                    Spacer(Modifier.width(3.dp))
                    Text(
                        text = "${entry.activeCons}/${entry.maxCons}",
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
