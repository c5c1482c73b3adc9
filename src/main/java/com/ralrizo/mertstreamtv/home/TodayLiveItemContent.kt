/*
 * Renders one match card per index in the today/live row. Each call looks up the match by index,
 * wraps the open callback and the focus tracker in remembered action objects, and hands them to
 * InfoCard at a fixed 290 dp width. The card body stacks the league name above a row holding the
 * team names and either a live badge or a time badge. The focused flag that InfoCard passes into
 * the content lambda is forwarded to TimeBadge.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sports.SportsMatch
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

/**
 * Index must lie within items, and rf must supply a focus requester for every index the list asks
 * for.
 */
internal class TodayLiveItemContent(
    private val items: List<SportsMatch>,
    private val onOpen: (SportsMatch) -> Unit,
    private val rf: HomeRowFocus,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    // A composable lambda is compiled to this same (scope, index, composer, changed) shape.
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index -> Item(index) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>).invoke(item, index, composer, changed)
    }

    @Composable
    fun Item(index: Int) {
        val match = items[index]
        // Keyed on both onOpen and match, so the same action instance is reused until either one
        // changes.
        val onOpenMatch = remember(onOpen, match) { todayLiveOpenAction(onOpen, match) }
        InfoCard(
            width = 290.dp,
            onClick = onOpenMatch,
            requester = rf.requester(index),
            focusAction = remember(rf, index) { todayLiveFocusAction(rf, index) },
            content = { focused ->
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        text = match.league,
                        color = getThemeColor().copy(alpha = 0.9f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(Modifier.height(2.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // With homeTeam "A" and awayTeam "B" this gives "A - B"; an empty or
                        // whitespace-only awayTeam leaves just "A".
                        val matchLine =
                            if (match.awayTeam.isNotBlank()) {
                                "${match.homeTeam} - ${match.awayTeam}"
                            } else {
                                match.homeTeam
                            }
                        // Weight 1f gives the title whatever width remains after the spacer and
                        // badge, so a long name wraps to two lines and then ellipsizes instead of
                        // squeezing the badge.
                        Text(
                            text = matchLine,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.weight(1f),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Spacer(Modifier.width(10.dp))
                        // Exact, case-sensitive comparison: any other status value, including
                        // lowercase "live", shows the time badge instead.
                        if (match.status == "LIVE") {
                            // Clipping comes before the background so the fill takes the circle
                            // shape, and the padding comes after so it lies inside the filled
                            // area.
                            Text(
                                text = AppStrings.string(
                                    R.string.label_live,
                                ),
                                color = Color.White,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                modifier =
                                    Modifier
                                        .clip(CircleShape)
                                        .background(Color(0xFFFF3B30), RectangleShape)
                                        .padding(horizontal = 10.dp, vertical = 4.dp),
                            )
                        } else {
                            TimeBadge(
                                match.localTimeLabel,
                                focused,
                            )
                        }
                    }
                }
            },
        )
    }
}
