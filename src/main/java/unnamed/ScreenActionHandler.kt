/*
 * Runs one of several screen actions chosen by kind, using six untyped slots whose meaning depends
 * on that kind, plus an argument passed to invoke. Each secondary constructor fills the slots in a
 * fixed order and sets kind, so the casts in invoke match what that constructor stored. A
 * mismatched slot or argument fails with a ClassCastException. The actions cover submitting a
 * search, switching the category or the active profile, filling lazy lists, handling an
 * account-picker result, and running a guarded action.
 */
package unnamed

import android.accounts.Account
import android.content.Context
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.home.HomeRowFocus
import com.ralrizo.mertstreamtv.home.RecentPosterRow2
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.radio.StationGridItemsDefault1
import com.ralrizo.mertstreamtv.radio.StationGridItemsDefault2
import com.ralrizo.mertstreamtv.radio.StationGridItemsDefault3
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import com.ralrizo.mertstreamtv.ui.theme.RichHomeItemsDefault1
import com.ralrizo.mertstreamtv.ui.theme.RichHomeItemsDefault2
import com.ralrizo.mertstreamtv.ui.theme.RichHomeItemsDefault3
import com.ralrizo.mertstreamtv.ui.theme.authorizeThenRun
import com.ralrizo.mertstreamtv.ui.theme.saveSearchHistory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScreenActionHandler(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val fifth: Any?,
  val sixth: Any?,
  val kind: Int,
) : Function1<Any?, Any?> {

  /**
   * Kind 0: the searched flag is stored in the fourth slot, ahead of the keyboard controller and
   * focus manager, which is the order invoke reads them in.
   */
  constructor(
    context: Context, queryState: MutableState<*>, resultsState: MutableState<*>, keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager, searchedState: MutableState<*>,
  ) : this(context, queryState, resultsState, searchedState, keyboardController, focusManager, 0)

  constructor(
    context: Context, playerViewModel: LivePlayerViewModel, dashboardViewModel: DashboardViewModel,
    onNavigate: Function2<*, *, *>, credentialsState: MutableState<*>, fromSelectionState: MutableState<*>,
  ) : this(context, credentialsState, fromSelectionState, playerViewModel, dashboardViewModel, onNavigate, 3)

  /**
   * Kind 7 falls into the else branch of invoke; the label is kept in the fifth slot and passed on
   * to the deferred action.
   */
  constructor(
    context: Context, label: String, targetState: MutableState<*>, pendingState: MutableState<*>,
    busyState: MutableState<*>, messageState: MutableState<*>,
  ) : this(context, targetState, pendingState, busyState, label, messageState, 7)

  /**
   * Kind 4: the context goes first and the stations list third, so the parameter order here
   * differs from the stored slot order.
   */
  constructor(
    stations: List<*>, favorites: List<*>, context: Context, selectedId: String,
    playingState: MutableState<*>, focusIndexState: MutableIntState,
  ) : this(context, playingState, stations, favorites, selectedId, focusIndexState, 4)

  constructor(
    items: List<*>, otherItems: List<*>, coroutineScope: CoroutineScope, listState: LazyListState,
    onItemClick: Function1<*, *>, focusState: MutableState<*>,
  ) : this(items, focusState, otherItems, coroutineScope, listState, onItemClick, 5)

  constructor(
    onAccountPicked: Ref.ObjectRef<*>, context: Context, ignoreResultState: MutableState<*>, pendingState: MutableState<*>,
    busyState: MutableState<*>, messageState: MutableState<*>,
  ) : this(context, ignoreResultState, pendingState, busyState, onAccountPicked, messageState, 6)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val keyboardController = fifth as SoftwareKeyboardController?
      val focusManager = sixth as FocusManager
      // Saves the history first. Hiding the keyboard and clearing focus are each wrapped in
      // runCatching, so a failure there cannot stop the searched flag from being set.
      saveSearchHistory(first as Context, second as MutableState<String>, third as MutableState<String>)
      if (keyboardController != null) {
        runCatching { keyboardController.hide() }
      }
      runCatching { focusManager.clearFocus(false) }
      (fourth as MutableState<Boolean>).value = true
      Unit
    }
    // Kind 1 has no secondary constructor, so the slots are taken as given to the primary one and
    // passed with the list scope to RecentPosterRow2.
    1 -> RecentPosterRow2(first as List<*>, second as String, third as Function1<Any?, Unit>, fourth as Function1<Any?, Unit>, fifth as HomeRowFocus, sixth as Function0<Unit>, p1 as LazyListScope)
    2 -> {
      val vm = first as LivePlayerViewModel
      val selectedCategory = second as MutableState<String?>
      val categoryId = p1 as String
      // Refreshes from cache only when the category actually changes, so picking the current one
      // again only resets the flags.
      if (selectedCategory.value != categoryId) vm.refreshCategoryFromCache(categoryId)
      selectedCategory.value = categoryId
      (third as MutableState<Boolean>).value = false
      (fourth as MutableState<Boolean>).value = true
      (fifth as MutableState<Boolean>).value = false
      val counter = sixth as MutableIntState
      // Returns the counter value from before the increment: a counter at 3 becomes 4, and the
      // call returns 3.
      val previous = counter.intValue
      counter.intValue = previous + 1
      previous
    }
    3 -> {
      val context = first as Context
      val profile = p1 as ProfileManager.Profile
      // The credentials are read after setActive and published together as one Triple through the
      // credentials state.
      ProfileManager.setActive(context, profile.id)
      val serverUrl = PrefsHelper.getServerUrl(context)
      val username = PrefsHelper.getUsername(context)
      val password = PrefsHelper.getPassword(context)
      (second as MutableState<Any?>).value = Triple(serverUrl, username, password)
      (fourth as LivePlayerViewModel).resetCategoryState()
      (fifth as DashboardViewModel).resetState()
      val fromSelectionState = third as MutableState<Boolean>
      // Reads the flag and clears it before navigating, so it affects only this one switch.
      val fromSelection = fromSelectionState.value
      fromSelectionState.value = false
      val onNavigateTo = sixth as Function2<String, Boolean, Any?>
      // A kids profile always goes to kids_mode; otherwise the saved flag picks selection over
      // splash, and every route is passed with true.
      if (profile.isKids) onNavigateTo("kids_mode", true)
      else if (fromSelection) onNavigateTo("selection", true)
      else onNavigateTo("splash", true)
      Unit
    }
    4 -> {
      val stations = third as List<Any?>
      val scope = p1 as LazyListScope
      // Item keys come from StationKeySelector(29) and content types from
      // StationGridItemsDefault2, and one item is added per station, so an empty list adds
      // nothing.
      val itemContent = StationGridItemsDefault3(stations, fourth as List<Any?>, first as Context, fifth as String, second as MutableState<Any?>, sixth as MutableIntState)
      scope.items(
        stations.size,
        StationGridItemsDefault1(StationKeySelector(29), stations),
        StationGridItemsDefault2(stations),
        composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
      )
      Unit
    }
    5 -> {
      val entries = first as List<Any?>
      val scope = p1 as LazyListScope
      val itemContent = RichHomeItemsDefault3(entries, entries, third as List<Any?>, fourth as CoroutineScope, fifth as LazyListState, sixth as Function1<Any?, Unit>, second as MutableState<Any?>)
      scope.items(
        entries.size,
        RichHomeItemsDefault1(HomeItemKeySelector(0), entries),
        RichHomeItemsDefault2(entries),
        composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
      )
      Unit
    }
    6 -> {
      val context = first as Context
      val ignoreResult = second as State<Boolean>
      val pendingState = third as MutableState<String?>
      val result = p1 as ActivityResult
      // When the ignore flag is set, the result is dropped and no state changes.
      if (!ignoreResult.value) {
        val pending = pendingState.value
        val accountName = result.data?.getStringExtra("authAccount")
        // Needs both an account name in the result and a pending value. The callback in the Ref is
        // read at this moment and is skipped if it is still null.
        if (accountName != null && pending != null) {
          (fifth as Ref.ObjectRef<Function2<Account, String, Any?>?>).element?.invoke(Account(accountName, "com.google"), pending)
        } else {
          // Otherwise the result code is logged, the fourth-slot state is passed to
          // setVisibleState with false, the pending value is cleared, and an error string is put
          // in the message state.
          Log.e("DemoBackupSync", "Choose-account picker returned no account name, resultCode=" + result.resultCode)
          (fourth as MutableState<Boolean>).value = false
          pendingState.value = null
          (sixth as MutableState<String?>).value = AppStrings.getString(context, 2131887632)
        }
      }
      Unit
    }
    else -> {
      val context = first as Context
      val confirmed = p1 as Boolean
      // The deferred action is built in both cases: it runs at once when confirmed is true, and
      // otherwise authorizeThenRun receives it with the pending, busy and message states.
      val deferredAction = AuthSuccessHandler(context, second as MutableState<Any?>, fifth as String, confirmed)
      if (confirmed) deferredAction.invoke()
      else authorizeThenRun(context, third as MutableState<String?>, fourth as MutableState<Boolean>, sixth as MutableState<String?>, deferredAction)
      Unit
    }
  }
}
