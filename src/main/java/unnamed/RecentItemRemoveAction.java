/*
 * Moves a recent channel within the favourites stored by PrefsHelper, rebuilds the visible channel
 * list when the move succeeds, and then hides a dialog. id 0 passes true to moveFavorite and any
 * other id passes false. The same snapshot list, view model, three strings and loading state are
 * passed to populateFavoriteChannels in both branches.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.ui.theme.LivePlayerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecentItemRemoveAction implements Function0<Unit> {

    public final int id;
    public final Context context;
    public final RecentItem recentItem;
    public final MutableState mutableState;
    public final SnapshotStateList item;
    public final LivePlayerViewModel viewModel;
    public final String id1;
    public final String isLoading;
    public final String string;
    public final MutableState dialogVisible;

    /**
     * The string parameter comes before isLoading here, but populateFavoriteChannels receives id1,
     * string, isLoading and mutableState, which is the order the fields are passed in.
     */
    public RecentItemRemoveAction(Context context, RecentItem recentItem, SnapshotStateList snapshotStateList, LivePlayerViewModel livePlayerViewModel, String id1, String string, String isLoading, MutableState mutableState, MutableState dialogVisible, int id) {
        this.id = id;
        this.context = context;
        this.recentItem = recentItem;
        this.mutableState = mutableState;
        this.item = snapshotStateList;
        this.viewModel = livePlayerViewModel;
        this.id1 = id1;
        this.string = string;
        this.isLoading = isLoading;
        this.dialogVisible = dialogVisible;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0:
                // The list is rebuilt only when moveFavorite returns true, so a failed move leaves
                // the displayed favourites as they are.
                if (PrefsHelper.INSTANCE.moveFavorite(this.context, this.recentItem.getId(), true)) {
                    LivePlayerScreenKt.populateFavoriteChannels(this.item, this.context, this.viewModel, this.id1, this.string, this.isLoading, this.mutableState);
                }
                // The dialog is hidden whether or not the move succeeded, and only after any
                // rebuild has finished.
                this.dialogVisible.setValue(false);
                return Unit.INSTANCE;
            default:
                if (PrefsHelper.INSTANCE.moveFavorite(this.context, this.recentItem.getId(), false)) {
                    LivePlayerScreenKt.populateFavoriteChannels(this.item, this.context, this.viewModel, this.id1, this.string, this.isLoading, this.mutableState);
                }
                this.dialogVisible.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
