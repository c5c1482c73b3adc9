/*
 * Looks up the team at the index, which must be an in-range Number, and returns the key provider's
 * result for it.
 */
package com.ralrizo.mertstreamtv.sportshub

import unnamed.SportsHubKeySelector

class HubSearchItemKey(val keyProvider: SportsHubKeySelector, val items: List<HubTeam>): (Any?) -> Any? {
   override fun invoke(index: Any?): Any? {
      val team: HubTeam = this.items[(index as Number).toInt()]
      return this.keyProvider.invoke(team)
   }
}
