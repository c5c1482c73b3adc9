/*
 * Loads the live category list from the server in up to three attempts, two seconds apart. The
 * first success stores the raw list and fetch time on the view model, then applies them. If all
 * three attempts fail, the view model's category state is left as it was.
 */
package com.ralrizo.mertstreamtv.player

import android.content.Context
import android.util.Log
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerViewModel.fetchLiveCategories(
    scope: CoroutineScope,
    baseUrl: String,
    username: String,
    password: String,
    vm: LivePlayerViewModel,
    context: Context
) {
    // 3 denemeye kadar retry.
    for (attempt in 0 until 3) {
        // Stops retrying once the caller's scope is cancelled, even between attempts.
        if (!scope.isActive) break
        try {
            val api = RetrofitClient.create(baseUrl, username)
            val cats = api.getLiveCategories(username, password)
            Log.i("CategoryFetch", "getLiveCategories BAŞARILI: sunucudan ${cats.size} kategori geldi")
            vm.rawCategories = cats
            vm.lastCategoryFetchTime = System.currentTimeMillis()
            // Runs after rawCategories and the timestamp are set, on a background dispatcher, so
            // the apply step sees the new list.
            withContext(Dispatchers.Default) { vm.applyLiveFilters(context) }
            return
        } catch (e: Exception) {
            Log.e("CategoryFetch", "getLiveCategories başarısız (deneme ${attempt + 1}/3): ${e.javaClass.simpleName}: ${e.message}", e)
            // Waits only between attempts, so a failure on the third attempt falls straight
            // through to the final log.
            if (attempt < 2) delay(2000L)
        }
    }
    Log.e("CategoryFetch", "getLiveCategories 3 denemede de başarısız oldu — kategori listesi Favoriler/Klasörlerim ile sınırlı kalacak.")
}
