/*
 * A single Function0 that stands for many unrelated callbacks. kind picks the branch, and the two
 * untyped fields, first and second, are cast to whatever that branch needs, so each kind must be
 * built with matching objects or invoke throws ClassCastException. The branches forward a stream
 * or recent item to a callback, hand a purchase to BillingManager, open a video page, restore list
 * focus, turn off subtitles, dismiss a promo, refresh sports data and delete playlists. All return
 * Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.media3.exoplayer.ExoPlayer;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.AppStrings;
import com.ralrizo.mertstreamtv.AppToast;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper;
import com.ralrizo.mertstreamtv.billing.BillingManager;
import com.ralrizo.mertstreamtv.calendar.SeriesCalendarScreenKt;
import com.ralrizo.mertstreamtv.model.LiveStream;
import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.sports.SportsViewModel;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PurchaseAcknowledgeTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PurchaseAcknowledgeTask(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    /**
     * Recent-item constructor: fixes kind 6, with the callback in first and the item in second.
     */
    public PurchaseAcknowledgeTask(Function1 callback, RecentItem item) {
        this.kind = 6;
        this.second = item;
        this.first = callback;
    }

    @Override
    public final Object invoke() {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0:
                ((Function1) first).invoke((LiveStream) second);
                return Unit.INSTANCE;
            case 1:
                ((BillingManager) first).handlePurchase((Purchase) second);
                return Unit.INSTANCE;
            case 2:
                String videoId = (String) first;
                Context context = (Context) second;
                try {
                    // The video id is appended directly to the watch URL. Any exception from
                    // startActivity is caught and a localized toast is shown, so invoke never
                    // throws from this branch.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    AppToast.INSTANCE.showToast(context, AppStrings.INSTANCE.getLocalizedString(context, 2131887676), 0);
                    return Unit.INSTANCE;
                }
            case 3:
                SeasonChipController seasonChipController = (SeasonChipController) first;
                FocusRequester focusRequester = (FocusRequester) second;
                // The counter is bumped before the focus call, so it changes even when that call
                // throws. Any Throwable is wrapped by ResultKt.createFailure and discarded, and
                // Unit is returned either way.
                seasonChipController.setScrollGeneration(seasonChipController.getScrollGeneration() + 1);
                try {
                    focusRequester.requestFocus();
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return Unit.INSTANCE;
                }
            case 4:
                List list = (List) first;
                MutableIntState mutableIntState = (MutableIntState) second;
                try {
                    // The requester is the list's entry at the current int state, null when out
                    // of range. A null result skips the focus call, and any Throwable is dropped
                    // the same way as in kind 3.
                    FocusRequester focusRequester2 = (FocusRequester) CollectionsKt.getOrNull(list, mutableIntState.getIntValue());
                    if (focusRequester2 != null) {
                        focusRequester2.requestFocus();
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                    return Unit.INSTANCE;
                }
            case 5:
                boolean hadFocus = false;
                ChannelListController channelListController = (ChannelListController) first;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) second;
                View recyclerView = channelListController.getRecyclerView();
                // Focus is checked before the adapter call, so the decision reflects the state
                // before the refresh. A null recyclerView counts as not focused.
                if (recyclerView != null && recyclerView.hasFocus()) {
                    hadFocus = true;
                }
                channelListAdapter.refresh();
                if (hadFocus) {
                    int targetPosition = channelListController.selectedIndex;
                    // -1 marks no target, so there is no scroll. Any other position, for example
                    // 7, is passed to requestScroll only when the list had focus.
                    if (targetPosition != -1) {
                        channelListController.requestScroll(targetPosition);
                    }
                }
                return Unit.INSTANCE;
            case 6:
                RecentItem recentItem = (RecentItem) second;
                Function1 onItem = (Function1) first;
                // Ids that do not parse as an int, such as "12a", are dropped without a call. "42"
                // is passed to the callback as 42.
                Integer id = StringsKt.toIntOrNull(recentItem.getId());
                if (id != null) {
                    onItem.invoke(id);
                }
                return Unit.INSTANCE;
            case 7:
                Function0 fallback = (Function0) first;
                MutableIntState indexState = (MutableIntState) second;
                // When the index is set, for example to 3, it is reset to -1 and the fallback is
                // skipped. The fallback runs only when the index is already -1.
                if (indexState.getIntValue() != -1) {
                    indexState.setIntValue(-1);
                } else {
                    fallback.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                ExoPlayer exoPlayer = (ExoPlayer) first;
                Context playerContext = (Context) second;
                // The player's parameters are rebuilt and applied first. Then PrefsHelper records
                // that subtitles are disabled, so the setting is kept in preferences as well as on
                // this player.
                exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build());
                Gson gson = PrefsHelper.INSTANCE.getGson();
                PrefsHelper.INSTANCE.setDefaultSubtitleDisabled(playerContext, true);
                return Unit.INSTANCE;
            case 9:
                ((SharedPreferences) first).edit().putBoolean("profiles_promo_dismissed", true).apply();
                ((MutableState) second).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                SeriesCalendarScreenKt.selectDate((LocalDate) first, (MutableState) second);
                return Unit.INSTANCE;
            case 11:
                BillingManager billingManager = (BillingManager) first;
                ((MutableState) second).setValue(Boolean.FALSE);
                billingManager.purchaseStateFlow.setValue(BillingManager.PurchaseState.Idle.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                SportsViewModel viewModel = (SportsViewModel) first;
                ((MutableState) second).setValue(Boolean.TRUE);
                viewModel.refresh();
                return Unit.INSTANCE;
            case 13:
                Iterable<String> playlistIds = (LinkedHashSet<String>) first;
                M3uDatabaseHelper dbHelper = (M3uDatabaseHelper) second;
                // Deletes the playlists one by one in the set's insertion order. An empty set does
                // nothing.
                for (String playlistId : playlistIds) {
                    dbHelper.clearPlaylist(playlistId);
                }
                return Unit.INSTANCE;
            default:
                Function1 callback = (Function1) first;
                Function0 followUp = (Function0) second;
                // Default: passes the literal "subtitle" to the callback, then runs the follow-up.
                // The order is fixed.
                callback.invoke("subtitle");
                followUp.invoke();
                return Unit.INSTANCE;
        }
    }
}
