/*
 * Packs eight different two-argument callbacks into one class: kind picks the branch, and first
 * and second hold whatever the creating code captured. For the composable kinds, arg1 is the
 * Composer and arg2 is ignored. Kind 3 reads a Long and a Boolean from its arguments, and kind 5
 * saves an Account and reports it. The constructors differ only in argument order and types, and
 * all of them just fill the three fields.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import com.google.gson.Gson
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel
import com.ralrizo.mertstreamtv.subtitles.OpenSubtitlesClient
import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt
import com.ralrizo.mertstreamtv.ui.theme.CustomFoldersDashboardScreenKt
import com.ralrizo.mertstreamtv.ui.theme.LoginScreenKt
import com.ralrizo.mertstreamtv.ui.theme.OpenSubtitlesDialogKt
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt

// Two-argument callback shared by several screens; [kind] selects which call is made
// with the captured [first] and [second] values.
class ComposeLambdaAdapter : Function2<Any?, Any?, Unit> {
    /**
     * Fixed at construction. Values 0 to 7 pick the matching branch of invoke, and any other value
     * takes the SettingsScreenKt.d branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(first: Context?, second: (() -> Unit)?) {
        // This Context-and-callback constructor always produces kind 5, the account-saving branch.
        kind = 5
        this.first = first
        this.second = second
    }

    constructor(second: PremiumFoldersViewModel?, first: RecentItem?) {
        // The argument order is swapped relative to the fields: the view model goes to second and
        // the item goes to first, as kind 3 expects.
        kind = 3
        this.second = second
        this.first = first
    }

    constructor(first: Any?, second: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(second: (() -> Unit)?, first: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * The casts are unchecked, so a first or second of the wrong type for the kind throws
     * ClassCastException only when invoke runs.
     */
    override fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> CommonComponentsKt.b(first as RecentItem, second as () -> Unit, arg1 as Composer, RecomposeScopeImplKt.a(49))
            1 ->  ContentGridScreenKt.d(first as LiveStream, second as String, arg1 as Composer, RecomposeScopeImplKt.a(1))
            2 -> CustomFoldersDashboardScreenKt.a(
                (second as () -> Unit), first as
                Function3<Any?, Any?, Any?, Unit>, arg1 as Composer, RecomposeScopeImplKt.a(7)
            )
            // The item's own type field is passed alongside the item itself.
            3 -> (second as PremiumFoldersViewModel).i(arg1 as Long, first as RecentItem, (first as RecentItem).type, arg2 as Boolean)
            4 -> LoginScreenKt.d(RecomposeScopeImplKt.a(49), arg1 as Composer, second as () -> Unit, first as Function4<Any?, Any?, Any?, Any?, Unit>)
            5 -> {
                val ctx = first as Context
                val onSaved = second as () -> Unit
                val oldAccount = arg1 as Account
                // Only arg2 is saved, so the stored account is whatever arg2 holds.
                val newAccount = arg2 as Account
                val gson: Gson = PrefsHelper.a
                // Saving runs before the toast and onSaved, so the callback runs only after
                // PrefsHelper.b has returned.
                PrefsHelper.b(ctx, newAccount)
                AppToast.a(ctx, AppStrings.c(ctx, 2131886107), 0)
                onSaved()
            }
            6 -> OpenSubtitlesDialogKt.c(first as OpenSubtitlesClient.SubtitleResult, second as () -> Unit, arg1 as Composer, RecomposeScopeImplKt.a(1))
            7 -> SettingsScreenKt.N(first as String, second as Modifier, arg1 as Composer, RecomposeScopeImplKt.a(1))
            else -> SettingsScreenKt.d(second as () -> Unit, first as Modifier, arg1 as Composer, RecomposeScopeImplKt.a(7))
        }
    }


}
