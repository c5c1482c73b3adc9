/*
 * Starts the guide's two loading jobs in the view model's scope, guarded by its loading flag.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Yükleme yalnızca bir kez başlatılır; ikinci iş arka plan dağıtıcısında çalışır.
private fun startGuideLoad(context: Context, viewModel: SportsGuideNewViewModel, user: String, pass: String,
                            apiProvider: () -> Any?) {
    if (viewModel.loading) return
    // This function never clears the flag, so repeat calls return early.
    viewModel.loading = true
    // Only the application context reaches the coroutines.
    val appCtx = context.applicationContext
    viewModel.viewModelScope.launch { loadGuideItems(viewModel, appCtx) }
    viewModel.viewModelScope.launch(Dispatchers.Default) { runBackupFeedHandler(appCtx, viewModel, user, pass, apiProvider) }
}
