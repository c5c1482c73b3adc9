/*
 * The schedule comes back as a Triple of a team and two event lists, passed through unchanged.
 */
package com.ralrizo.mertstreamtv.sportshub

// Loads one team's schedule and pairs it with the team.
internal suspend fun resolveTeam(team: HubTeam): Pair<HubTeam, Triple<HubTeam, List<HubEvent>, List<HubEvent>>> {
    return team to SportsHubService.scheduleFor(team)
}
