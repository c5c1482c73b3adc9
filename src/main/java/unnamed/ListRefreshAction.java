/*
 * Runs a completion callback for a list screen and acts only if it still belongs to the newest
 * request. Ids 0 to 2 compare cause with a counter on the captured controller and ignore stale
 * callbacks; id 3 passes cause to the view model's selectedIndex.
 */
package unnamed;

import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListController;
import com.ralrizo.mertstreamtv.ui.theme.FolderContentController;
import com.ralrizo.mertstreamtv.ui.theme.RecentlyAddedViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListRefreshAction implements Function0{

    public final int id;
    public final int cause;
    public final Object viewModel;

    /**
     * viewModel must be the controller type that id selects, or the cast in invoke throws.
     */
    public ListRefreshAction(int cause, int id, Object viewModel) {
        this.id = id;
        this.viewModel = viewModel;
        this.cause = cause;
    }

    /**
     * Fixes id at 3, so invoke always takes the default branch.
     */
    public ListRefreshAction(int cause, RecentlyAddedViewModel recentlyAddedViewModel) {
        this.id = 3;
        this.cause = cause;
        this.viewModel = recentlyAddedViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                CategoryListController categoryListController = (CategoryListController) this.viewModel;
                // A mismatch means a newer scroll has started. With cause 3 and scrollGeneration 4
                // nothing happens.
                if (categoryListController.scrollGeneration == this.cause) {
                    categoryListController.onScrollFinished();
                }
                return Unit.INSTANCE;
            case 1:
                ChannelListController channelListController = (ChannelListController) this.viewModel;
                if (channelListController.requestToken == this.cause) {
                    channelListController.clearPendingScroll();
                }
                return Unit.INSTANCE;
            case 2:
                FolderContentController folderContentController = (FolderContentController) this.viewModel;
                // Only the request that matches the current scrollRequestId clears the scrolling
                // flag and replays a queued position.
                if (folderContentController.scrollRequestId == this.cause) {
                    folderContentController.scrolling = false;
                    Integer num = folderContentController.pendingPosition;
                    if (num != null) {
                        // The pending position is taken and nulled before scrollToItem runs, so a
                        // position queued during that call is kept and the old one is not replayed
                        // twice.
                        folderContentController.pendingPosition = null;
                        folderContentController.scrollToItem(num);
                    }
                }
                return Unit.INSTANCE;
            default:
                ((RecentlyAddedViewModel) this.viewModel).selectedIndex.h(this.cause);
                return Unit.INSTANCE;
        }
    }
}
