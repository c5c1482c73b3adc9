/*
 * The click of LoginButton: logs in again with the stored login (server, user, password). While the
 * call runs, loadingState is set and enabledState cleared, so a second click does nothing; a refused
 * or failed login puts its reason in errorState, which an accepted one clears; a cancelled one
 * leaves it as it was.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class LoginAction(
    private val context: Context,
    private val enabledState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val activity: MainActivity,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (loadingState.value || !enabledState.value) return
        loadingState.value = true
        enabledState.value = false
        scope.launch {
            try {
                val url = activity.resolveServerUrl(PrefsHelper.getServerUrl(context))
                val user = PrefsHelper.getUsername(context)
                val info = withContext(Dispatchers.IO) { RetrofitClient.createApi(url, user).login(user, PrefsHelper.getPassword(context)).userInfo }
                errorState.value = if (info?.auth == 1) null else AppStrings.getLocalizedString(context, R.string.err_login_auth)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorState.value = e.message ?: e.javaClass.simpleName
            } finally {
                loadingState.value = false
                enabledState.value = true
            }
        }
    }
}
