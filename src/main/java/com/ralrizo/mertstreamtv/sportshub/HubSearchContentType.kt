/*
 * Gives a null content type for any team index; a non-Number or out-of-range index throws.
 */
package com.ralrizo.mertstreamtv.sportshub

class HubSearchContentType(val items: List<HubTeam>): (Any?) -> Any? {
   override fun invoke(index: Any?): Any? {
      // The item is looked up, but every team shares the same (null) content type
      this.items[(index as Number).toInt()]
      return null
   }
}
