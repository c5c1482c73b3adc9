/*
 * Asks TvChannelHelper to refresh channels using the activity's application context.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.utils.TvChannelHelper

internal suspend fun refreshTvChannels(activity: MainActivity) {
    TvChannelHelper.refreshChannels(activity.applicationContext)
}
