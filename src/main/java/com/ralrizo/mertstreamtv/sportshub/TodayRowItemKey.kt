/*
 * Looks up the event at the index, which must be an in-range Number, and returns the key
 * provider's result for it.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class TodayRowItemKey(val keyProvider: SportsHubKeySelector, val events: List<HubEvent>): (Any?) -> Any? {
   override fun invoke(index: Any?): Any? {
      val event: HubEvent = this.events[(index as Number).toInt()]
      return this.keyProvider.invoke(event)
   }
}
