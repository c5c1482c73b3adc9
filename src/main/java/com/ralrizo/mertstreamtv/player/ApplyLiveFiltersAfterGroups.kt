/*
 * Delegates directly to applyLiveFilters with the same context and adds nothing else.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context

internal fun LivePlayerViewModel.applyLiveFiltersAfterGroups(context: Context) = applyLiveFilters(context)
