/*
 * Packs three unrelated UI handlers into one function object whose kind is fixed by the
 * constructor used. Kind 0 configures an episode row adapter, kind 1 fills a lazy list with
 * indexed EPG items, and any other kind handles the result of a Google sign-in activity. The
 * fourteen fields are shared slots whose type changes with kind: each constructor stores its
 * arguments in them, and invoke casts them back in the matching branch. A constructor and its
 * branch therefore have to be edited together, or a cast fails at call time. invoke always returns
 * Unit.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowAdapter
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.GuardedAction
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgItemsIndexed1
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgItemsIndexed2
import com.ralrizo.mertstreamtv.ui.theme.LiveEpgItemsIndexed3
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import com.ralrizo.mertstreamtv.ui.theme.handleSignInResult
import com.ralrizo.mertstreamtv.ui.theme.CastRowController
import kotlinx.coroutines.CoroutineScope

class StateLambda : (Any?) -> Any? {

    val kind: Int
    /**
     * Typed Any because what it holds depends on kind: an EpisodeRowAdapter, a callback or a
     * Context.
     */
    val primary: Any
    val secondary: Any
    val launcher: Any
    /**
     * scope, signedIn and accountName keep the same type in every constructor, which is why invoke
     * uses them without casts.
     */
    val scope: CoroutineScope
    val query: Any
    val listState: Any
    val signedIn: MutableState<*>
    val focusState: Any
    val accountName: MutableState<*>
    val titleState: Any
    val handler: Any
    val errorState: Any
    val selectedState: Any

    constructor(
        primary: EpisodeRowAdapter,
        launcher: EpisodeRowController,
        secondary: List<*>,
        query: String,
        titleState: MutableIntState,
        handler: Function6<*, *, *, *, *, *, *>,
        listState: List<*>,
        signedIn: MutableState<*>,
        controller: CastRowController,
        focusState: List<*>,
        errorState: SeasonChipController,
        scope: CoroutineScope,
        accountName: MutableState<*>,
        selectedState: LazyListState,
    ) {
        // Constructor for kind 0. Parameter names follow the slot they fill rather than their
        // meaning; for example, the EpisodeRowController is stored in launcher.
        this.kind = 0
        this.primary = primary
        this.launcher = launcher
        this.secondary = secondary
        this.query = query
        this.titleState = titleState
        this.handler = handler
        this.listState = listState
        this.signedIn = signedIn
        this.focusState = focusState
        this.errorState = errorState
        this.scope = scope
        this.accountName = accountName
        this.selectedState = selectedState
    }

    constructor(
        secondary: List<*>,
        query: String,
        primary: (Any?) -> Any?,
        launcher: FocusRequester,
        listState: List<*>,
        signedIn: MutableState<*>,
        scope: CoroutineScope,
        focusState: FocusRequester,
        accountName: MutableState<*>,
        titleState: FocusRequester,
        handler: MutableState<*>,
        errorState: MutableState<*>,
        selectedState: (Any?) -> Any?,
    ) {
        // Kind 1 keeps the list items in secondary and passes the other slots to
        // LiveEpgItemsIndexed3 in the same order it expects them.
        this.kind = 1
        this.secondary = secondary
        this.query = query
        this.primary = primary
        this.launcher = launcher
        this.listState = listState
        this.signedIn = signedIn
        this.scope = scope
        this.focusState = focusState
        this.accountName = accountName
        this.titleState = titleState
        this.handler = handler
        this.errorState = errorState
        this.selectedState = selectedState
    }

    constructor(
        primary: Context,
        signedIn: MutableState<*>,
        accountName: MutableState<*>,
        launcher: ManagedActivityResultLauncher<*, *>,
        scope: CoroutineScope,
        secondary: ManagedActivityResultLauncher<*, *>,
        listState: MutableState<*>,
        focusState: MutableState<*>,
        query: MutableState<*>,
        titleState: MutableState<*>,
        handler: Activity,
        errorState: MutableState<*>,
        selectedState: MutableState<*>,
    ) {
        // Kind 2 keeps the Context in primary and the Activity in handler. Both launchers, the
        // scope and all the state holders are forwarded to handleSignInResult.
        this.kind = 2
        this.primary = primary
        this.signedIn = signedIn
        this.accountName = accountName
        this.launcher = launcher
        this.scope = scope
        this.secondary = secondary
        this.listState = listState
        this.focusState = focusState
        this.query = query
        this.titleState = titleState
        this.handler = handler
        this.errorState = errorState
        this.selectedState = selectedState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val adapter = primary as EpisodeRowAdapter
                val rowController = launcher as EpisodeRowController
                val episodes = secondary as List<*>
                val fallbackImageUrl = query as String
                val intState: IntState = titleState as MutableIntState
                val itemCallback = handler as Function6<*, *, *, *, *, *, *>
                val focusItems = listState as List<*>
                val seasonItems = focusState as List<*>
                val seasonChips = errorState as SeasonChipController
                val lazyState = selectedState as LazyListState
                intState.e()
                adapter.rowController = rowController
                // getThemeColor is read again on every invocation and stored on the adapter as an
                // ARGB int.
                adapter.accentColor = getThemeColor().toArgb()
                // The adapter's callbacks are rebuilt on each call and bound to the current item
                // callback, fallback URL and focus items.
                adapter.onFocusCallback = FocusChangeListenerLambda(itemCallback, fallbackImageUrl, focusItems)
                adapter.onFavoriteClick = StateSetterFunction(18, signedIn)
                adapter.clickHandler = GuardedAction(rowController, seasonItems, seasonChips, scope, accountName, lazyState)
                adapter.fallbackImageUrl = fallbackImageUrl
                // The identity check keeps the adapter's list when the same instance is passed
                // again. A different list with equal contents still replaces it.
                if (episodes !== adapter.episodes) {
                    adapter.episodes = episodes
                    adapter.e()
                }
                // e() runs on every invocation, whether or not the list changed.
                adapter.e()
            }

            1 -> {
                val items = secondary as List<*>
                // Kind 1 expects p1 to be a LazyListScope. items.size is passed as the count, and
                // the other arguments are built from the same items list, so all of them index
                // into it consistently.
                val lazyScope = p1 as LazyListScope
                lazyScope.a(
                    items.size,
                    LiveEpgItemsIndexed1(ItemKeyLambda(22), items),
                    LiveEpgItemsIndexed2(items),
                    ComposableLambdaImpl(
                        -1091073711,
                        true,
                        LiveEpgItemsIndexed3(
                            items,
                            query as String,
                            primary as (Any?) -> Any?,
                            launcher as FocusRequester,
                            listState as List<*>,
                            signedIn,
                            scope,
                            focusState as FocusRequester,
                            accountName,
                            titleState as FocusRequester,
                            handler as MutableState<*>,
                            errorState as MutableState<*>,
                            selectedState as (Any?) -> Any?
                        )
                    )
                )
            }

            else -> {
                // Kind 2 expects an ActivityResult. If signedIn is already true, the result is
                // ignored.
                val result = p1 as ActivityResult
                if (!(signedIn.value as Boolean)) {
                    // The stored email is read first and is used only when the returned account
                    // carries no email of its own.
                    val email = accountName.value as String?
                    try {
                        // An ApiException thrown here, or any other Exception, is handled by the
                        // catch block below instead of propagating.
                        val account = GoogleSignIn.a(result.k).i() as GoogleSignInAccount?
                        val accountEmail = account?.email ?: email
                        if (account == null || accountEmail == null) {
                            (focusState as MutableState<Boolean>).value = false
                            (accountName as MutableState<String?>).value = null
                            (query as MutableState<String?>).value = AppStrings.getLocalizedString(
                                primary as Context,
                                R.string.erroroccurredduringsignin
                            )
                        } else {
                            // Reached only with a non-null account and email, which are passed
                            // last, after the slots are cast back to their kind-2 types.
                            handleSignInResult(
                                primary as Context,
                                launcher as ManagedActivityResultLauncher<*, *>,
                                scope,
                                secondary as ManagedActivityResultLauncher<*, *>,
                                signedIn,
                                listState as MutableState<*>,
                                focusState as MutableState<*>,
                                accountName,
                                query as MutableState<*>,
                                titleState as MutableState<*>,
                                handler as Activity,
                                errorState as MutableState<*>,
                                selectedState as MutableState<*>,
                                account,
                                accountEmail
                            )
                        }
                    } catch (e: Exception) {
                        // The failure is logged with the result's j value. Then the same reset as
                        // in the null-account case is applied before a message is chosen.
                        Log.e("DemoTvDrive", "Legacy GoogleSignIn result failed, resultCode=${result.j}", e)
                        (focusState as MutableState<Boolean>).value = false
                        (accountName as MutableState<String?>).value = null
                        (query as MutableState<String?>).value =
                            when ((e as? ApiException)?.j?.j) {
                                // Status 12501 leaves the message null and 12500 selects the Drive
                                // API hint. Any other code, or an exception that is not an
                                // ApiException, gets the generic sign-in error.
                                12501 -> null
                                12500 -> AppStrings.getLocalizedString(primary as Context, R.string.enabledriveapiingco)
                                else -> AppStrings.getLocalizedString(primary as Context, R.string.erroroccurredduringsignin)
                            }
                    }
                }
            }
        }
        // Every kind returns Unit, so nothing from the adapter setup or the list calls is passed
        // back.
        return Unit
    }
}
