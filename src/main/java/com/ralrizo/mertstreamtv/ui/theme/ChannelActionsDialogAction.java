/*
 * Handles the two ordering buttons of the classic live EPG channel actions dialog. It captures
 * everything the helpers need: the channel id, name and stream URL, the RecentItem, the favourite
 * flag, the target premium folder, the list and index, both view models, the folder id, the
 * dismiss callback and one more state. On invoke it checks readFlag on visibleState and the
 * enabled flag. It then calls applyFavoriteOrMoveUp for mode 0, or applyFavoriteOrMoveDown for any
 * other mode, with identical arguments in identical order.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChannelActionsDialogAction implements Function0 {
    /**
     * 0 selects the up helper; every other value selects the down helper.
     */
    public final int mode;
    public final Context context;
    public final String folderId;
    public final List list;
    public final Function0 onDismiss;
    public final LivePlayerViewModel liveModel;
    public final MutableState visibleState;
    /**
     * Passed on unchanged with the list; any bounds handling is left to the helpers.
     */
    public final int index;
    /**
     * Filled from the isFavorite constructor argument and passed as the first argument to both
     * helpers.
     */
    public final boolean flag;
    public final boolean enabled;
    public final String channelId;
    public final String channelName;
    public final String streamUrl;
    /**
     * Filled from the targetFolder constructor argument.
     */
    public final PremiumFolderWithItems items;
    public final RecentItem recentItem;
    public final PremiumFoldersViewModel premiumFoldersModel;
    public final MutableState otherState;

    public ChannelActionsDialogAction(boolean enabled, MutableState visibleState, boolean isFavorite, Context context, RecentItem recentItem, LivePlayerViewModel liveModel, String channelId, String channelName, String streamUrl, PremiumFolderWithItems targetFolder, int index, List playlist, PremiumFoldersViewModel premiumFoldersModel, String folderId, Function0 onDismiss, MutableState otherState, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.visibleState = visibleState;
        this.flag = isFavorite;
        this.context = context;
        this.recentItem = recentItem;
        this.liveModel = liveModel;
        this.channelId = channelId;
        this.channelName = channelName;
        this.streamUrl = streamUrl;
        this.items = targetFolder;
        this.index = index;
        this.list = playlist;
        this.premiumFoldersModel = premiumFoldersModel;
        this.folderId = folderId;
        this.onDismiss = onDismiss;
        this.otherState = otherState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Both conditions must hold. When readFlag returns false or enabled is false, the
                // press does nothing and still returns Unit.
                if (LiveEpgScreenClassicKt.readFlag(this.visibleState) && this.enabled) {
                    LiveEpgScreenClassicKt$LiveEpgClassicChannelActionsDialog$4.applyFavoriteOrMoveUp(this.flag, this.context, this.recentItem, this.liveModel, this.channelId, this.channelName, this.streamUrl, this.items, this.index, this.list, this.premiumFoldersModel, this.folderId, this.onDismiss, this.otherState);
                }
                return Unit.INSTANCE;
            default:
                if (LiveEpgScreenClassicKt.readFlag(this.visibleState) && this.enabled) {
                    LiveEpgScreenClassicKt$LiveEpgClassicChannelActionsDialog$4.applyFavoriteOrMoveDown(this.flag, this.context, this.recentItem, this.liveModel, this.channelId, this.channelName, this.streamUrl, this.items, this.index, this.list, this.premiumFoldersModel, this.folderId, this.onDismiss, this.otherState);
                }
                return Unit.INSTANCE;
        }
    }
}
