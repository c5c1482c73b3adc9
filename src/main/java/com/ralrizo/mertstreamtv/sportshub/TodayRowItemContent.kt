/*
 * Draws the event at the given index as a TodayCard with both paddings and a click callback bound
 * to that event.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class TodayRowItemContent(
   val events: List<HubEvent>,
   val startPadding: Float,
   val endPadding: Float,
   val onClick: (HubEvent) -> Unit
): @Composable (LazyItemScope, Int) -> Unit {
   @Composable
   override fun invoke(itemScope: LazyItemScope, index: Int) {
      val event: HubEvent = this.events[index]
      // Keying remember on onClick and event keeps the same callback across recompositions until
      // either changes.
      TodayCard(event, this.startPadding, this.endPadding, remember(this.onClick, event) {
         { this.onClick.invoke(event) }
      })
   }
}
