/*
 * Gives a null content type for any event index; a non-Number or out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.sportshub

class TodayRowContentType(val events: List<HubEvent>): (Any?) -> Any? {
   override fun invoke(index: Any?): Any? {
      // The item is looked up, but every event shares the same (null) content type
      this.events[(index as Number).toInt()]
      return null
   }
}
