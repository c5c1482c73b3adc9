/*
 * The sports hub's category chips: the sport key each one filters on (as HubSport.normalizeSport
 * gives it, "all" for every sport) and the string of its label.
 */
package com.ralrizo.mertstreamtv.sportshub

import com.ralrizo.mertstreamtv.R

val HUB_CATEGORIES: List<Pair<String, Int>> = listOf(
    "all" to R.string.guide_sport_all,
    "football" to R.string.sport_football,
    "basketball" to R.string.sport_basketball,
    "motor" to R.string.sport_motor,
    "tennis" to R.string.sport_tennis,
)
