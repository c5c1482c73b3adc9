/*
 * Adds a recent channel to favorites and reports the result. It stores the item through
 * PrefsHelper.addToFavorites, refreshes the favorite channel state through
 * populateFavoriteChannels, and then sets a message chosen by whether favoriteIds now contains the
 * item's id. A block that takes the message state is handed to BuildersKt.c, its returned handle
 * is kept in messageJobState, and the dialog is hidden last.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.AppStrings;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class RecentChannelSaveAction implements Function0 {
    public final Context context;
    public final RecentItem recentItem;
    public final SnapshotStateList favoriteIds;
    public final CoroutineScope scope;
    public final LivePlayerViewModel viewModel;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final MutableState channelsState;
    public final MutableState messageState;
    public final MutableState messageJobState;
    public final MutableState dialogVisible;

    public RecentChannelSaveAction(Context context, RecentItem recentItem, SnapshotStateList snapshotStateList, CoroutineScope coroutineScope, LivePlayerViewModel livePlayerViewModel, String str, String str2, String str3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.context = context;
        this.recentItem = recentItem;
        this.favoriteIds = snapshotStateList;
        this.scope = coroutineScope;
        this.viewModel = livePlayerViewModel;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.channelsState = mutableState;
        this.messageState = mutableState2;
        this.messageJobState = mutableState3;
        this.dialogVisible = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Gson gson = PrefsHelper.gson;
        Context context = this.context;
        RecentItem recentItem = this.recentItem;
        // This write comes first so that the refresh below, and the contains check after it, run
        // against the updated favorites.
        PrefsHelper.addToFavorites(context, recentItem);
        SnapshotStateList snapshotStateList = this.favoriteIds;
        // favoriteIds is passed into this call and checked right after it, so the message reflects
        // whatever this call leaves in the list.
        LivePlayerScreenKt.populateFavoriteChannels(snapshotStateList, context, this.viewModel, this.firstText, this.secondText, this.thirdText, this.channelsState);
        // Picks one of two ids for getLocalizedString: the first when the item's id is in
        // favoriteIds, the second otherwise.
        this.messageState.setValue(AppStrings.getLocalizedString(context, snapshotStateList.contains(recentItem.getId()) ? 2131886162 : 2131887264));
        MutableState mutableState = this.messageJobState;
        Job job = (Job) mutableState.getValue();
        // An earlier message job, if any, gets b(null) before its handle is overwritten, so
        // messageJobState only ever holds the latest one.
        if (job != null) {
            job.b(null);
        }
        // The block is given messageState, so it acts on the message just set above.
        mutableState.setValue(BuildersKt.c(this.scope, null, new LivePlayerScreenKt$LivePlayerScreen$45$35$1$1(this.messageState, null), 3));
        // The dialog is hidden whether or not the item ended up in favoriteIds.
        this.dialogVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
