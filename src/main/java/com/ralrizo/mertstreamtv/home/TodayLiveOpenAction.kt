/*
 * Binds match g to onOpen as a no-argument click action.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.sports.SportsMatch

internal fun todayLiveOpenAction(onOpen: (SportsMatch) -> Unit, g: SportsMatch) = { onOpen(g) }
