/*
 * Calls SearchIndexManager.initIndex with false as its second argument, but only when both the
 * server URL and the username are stored.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import com.ralrizo.mertstreamtv.utils.SearchIndexManager

fun initSearchIndexIfConfigured(context: Context) {
    // Sunucu adresi veya kullanıcı adı boşsa indeksleme yapılmaz
    if (PrefsHelper.getServerUrl(context).isNotBlank() && PrefsHelper.getUsername(context).isNotBlank()) {
        SearchIndexManager.initIndex(context, false)
    }
}
