/*
 * Sport chips of the sports guide; sportKey is the match sport a chip keeps, null for all.
 */
package com.ralrizo.mertstreamtv.sports

enum class SportFilter(val sportKey: String?) {
    ALL(null),
    FOOTBALL("football"),
    BASKETBALL("basketball"),
    TENNIS("tennis"),
    MOTORSPORT("motorsport"),
}
