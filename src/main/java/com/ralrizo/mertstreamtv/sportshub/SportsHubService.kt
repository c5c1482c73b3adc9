package com.ralrizo.mertstreamtv.sportshub

/** Display name of a league paired with its lookup query. */
val leagueNames = listOf(
    "Süper Lig" to "Turkish Super Lig",
    "Premier League" to "English Premier League",
    "La Liga" to "Spanish La Liga",
    "Serie A" to "Italian Serie A",
    "Bundesliga" to "German Bundesliga",
    "Ligue 1" to "French Ligue 1",
    "NBA" to "NBA",
    "Şampiyonlar Ligi" to "espn:soccer/uefa.champions",
    "Avrupa Ligi" to "espn:soccer/uefa.europa",
    "Konferans Ligi" to "espn:soccer/uefa.europa.conf",
    "EuroLeague" to "espn:basketball/euroleague",
)
