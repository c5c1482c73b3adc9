/*
 * Packs up to four captured arguments and a variant number so that one Function2 class can call
 * any of nine different composables when the Compose runtime invokes it with a Composer. Each
 * constructor routes its arguments into the generic slots first to fourth in its own order. invoke
 * then reads the variant, casts each slot back to the type that branch expects, and forwards the
 * values to the chosen composable together with a fixed flag constant. The variant and the
 * constructor must agree, because a slot holding the wrong type fails with ClassCastException only
 * when invoke runs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralrizo.mertstreamtv.Account;
import com.ralrizo.mertstreamtv.billing.BillingManager;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersScreenKt;
import com.ralrizo.mertstreamtv.radio.RadioScreenKt;
import com.ralrizo.mertstreamtv.sports.MatchBroadcastersDialogKt;
import com.ralrizo.mertstreamtv.sports.SportsGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.AccountManagementScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.RichHomeScreenKt;
import com.ralrizo.mertstreamtv.ui.theme.SettingsScreenKt;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class ScreenContentLambda4 implements Function2 {
    // Selects which composable is called in invoke
    public final int variant;

    /**
     * The type depends on variant: an Account, LiveStream, String, List, Map or ImageVector, or a
     * Function5 or Function1 callback.
     */
    public final Object first;

    /**
     * The type depends on variant: a Function0 or Function1 callback, a Modifier, a
     * FocusRequester, a Long or a String.
     */
    public final Object second;

    /**
     * Holds a Function0 callback in every variant except 5, where it carries the Modifier.
     */
    public final Object third;

    /**
     * The type depends on variant: a Function0 or Function1 callback, an ImageVector, a List, a
     * String or a PurchaseState.
     */
    public final Object fourth;

    /**
     * This is the only constructor that fixes the variant, setting it to 1 (the LiveChannelRowCard
     * branch), and its slot order matches that branch's call order.
     */
    public ScreenContentLambda4(LiveStream liveStream, Modifier modifier, Function0 firstAction, Function0 secondAction, int changed) {
        this.variant = 1;
        this.first = liveStream;
        this.second = modifier;
        this.third = firstAction;
        this.fourth = secondAction;
    }

    /**
     * The arguments arrive in the order first, fourth, second, third. The trailing Function0
     * always lands in third, which fits the slots read by variants 0, 2, 6 and 7.
     */
    public ScreenContentLambda4(Object firstValue, Object fourthValue, Object secondValue, Function0 thirdValue, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.fourth = fourthValue;
        this.second = secondValue;
        this.third = thirdValue;
    }

    /**
     * The two Function arguments go to fourth and second, while third takes any object, as variant
     * 5 needs for its Modifier.
     */
    public ScreenContentLambda4(Object firstValue, Object thirdValue, Function fourthValue, Function secondValue, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.third = thirdValue;
        this.fourth = fourthValue;
        this.second = secondValue;
    }

    /**
     * Puts a Function0 in third and a Function1 in second, the shape that variants 3 and 7 read.
     */
    public ScreenContentLambda4(Object firstValue, Object fourthValue, Function0 thirdValue, Function1 secondValue, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.fourth = fourthValue;
        this.third = thirdValue;
        this.second = secondValue;
    }

    /**
     * Starts with the Function0 for third and the callback for first, the shape read by variant 4
     * and by the default branch.
     */
    public ScreenContentLambda4(Function0 thirdValue, Function firstValue, Object secondValue, Function0 fourthValue, int changed, int variant) {
        this.variant = variant;
        this.third = thirdValue;
        this.first = firstValue;
        this.second = secondValue;
        this.fourth = fourthValue;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast and null-checked by getClass; its value plays no part,
        // and each branch supplies its own flag constant.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Each branch reads the slots in the order its composable's parameters need, which is not
        // slot order; for example, variant 0 passes first, third, fourth, then second.
        switch (this.variant) {
            case 0:
                Account account = (Account) this.first;
                Function0 onAccountAction = (Function0) this.third;
                Function0 onAccountSecondaryAction = (Function0) this.fourth;
                Function0 onAccountDismiss = (Function0) this.second;
                AccountManagementScreenKt.showAccountCopyDialog(account, onAccountAction, onAccountSecondaryAction, onAccountDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 1:
                LiveStream liveStream = (LiveStream) this.first;
                Modifier modifier = (Modifier) this.second;
                Function0 onStreamClick = (Function0) this.third;
                Function0 onStreamSecondaryAction = (Function0) this.fourth;
                ContentGridScreenKt.LiveChannelRowCard(liveStream, modifier, onStreamClick, onStreamSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                String title = (String) this.first;
                ImageVector icon = (ImageVector) this.fourth;
                FocusRequester focusRequester = (FocusRequester) this.second;
                Function0 onButtonClick = (Function0) this.third;
                EpgGuideScreenKt.EpgDialogPrimaryButton(title, icon, focusRequester, onButtonClick, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 3:
                String matchTitle = (String) this.first;
                List broadcasters = (List) this.fourth;
                Function0 onDialogDismiss = (Function0) this.third;
                Function1 onBroadcasterSelected = (Function1) this.second;
                MatchBroadcastersDialogKt.MatchBroadcastersDialog(matchTitle, broadcasters, onDialogDismiss, onBroadcasterSelected, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                break;
            case 4:
                Function0 onFoldersBack = (Function0) this.third;
                Function5 onFolderAction = (Function5) this.first;
                Long folderId = (Long) this.second;
                Function0 onFoldersDismiss = (Function0) this.fourth;
                PremiumFoldersScreenKt.PremiumFoldersScreen(onFoldersBack, onFolderAction, folderId, onFoldersDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            case 5:
                List stations = (List) this.first;
                Modifier radioModifier = (Modifier) this.third;
                Function1 onStationSelected = (Function1) this.fourth;
                Function1 onStationFocused = (Function1) this.second;
                RadioScreenKt.RadioStationList(stations, radioModifier, onStationSelected, onStationFocused, composer, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 6:
                ImageVector homeIcon = (ImageVector) this.first;
                String label = (String) this.fourth;
                Modifier homeModifier = (Modifier) this.second;
                Function0 onHomeClick = (Function0) this.third;
                RichHomeScreenKt.HomeActionButton(homeIcon, label, homeModifier, onHomeClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 7:
                Map prices = (Map) this.first;
                BillingManager.PurchaseState purchaseState = (BillingManager.PurchaseState) this.fourth;
                Function0 onPurchaseAction = (Function0) this.third;
                Function1 onPlanSelected = (Function1) this.second;
                SettingsScreenKt.SubscriptionSection(prices, purchaseState, onPurchaseAction, onPlanSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            // Reached by 8 and by any value outside 0 to 7, so an unexpected variant still runs
            // SportsGuideScreen and fails only at a cast if the slots don't fit.
            default:
                Function0 onGuideBack = (Function0) this.third;
                Function1 onMatchSelected = (Function1) this.first;
                String selectedDate = (String) this.second;
                Function0 onGuideDismiss = (Function0) this.fourth;
                SportsGuideScreenKt.SportsGuideScreen(onGuideBack, onMatchSelected, selectedDate, onGuideDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(3079));
                break;
        }
        // Always returns Unit, since each composable is called only for its effect on the
        // Composer.
        return Unit.INSTANCE;
    }
}
