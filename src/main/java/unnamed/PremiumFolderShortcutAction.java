/*
 * Handles a folder toggle for one recent item. It always asks
 * PremiumFoldersViewModel.toggleChannelInFolder to update the folder, and when the Boolean argument is
 * true it also saves a shortcut through LivePlayerViewModel. Both mode values run identical code.
 */
package unnamed;

import com.ralrizo.mertstreamtv.model.RecentItem;
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class PremiumFolderShortcutAction implements Function2 {
    public final int mode;
    public final PremiumFoldersViewModel viewModel;
    public final RecentItem item;
    public final LivePlayerViewModel playerViewModel;

    public PremiumFolderShortcutAction(PremiumFoldersViewModel viewModel, RecentItem item,
                                LivePlayerViewModel playerViewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.item = item;
        this.playerViewModel = playerViewModel;
    }

    @Override
    public Object invoke(Object folderId, Object isLive) {
        switch (mode) {
            case 0: {
                long longValue = ((Long) folderId).longValue();
                boolean liveStatus = ((Boolean) isLive).booleanValue();
                String itemType = item.getType();
                viewModel.toggleChannelInFolder(longValue, item, itemType, liveStatus);
                if (liveStatus) {
                    // The key comes from ComposeHelpers.concatLong, given the folder id and the prefix
                    // text.
                    String key = ComposeHelpers.INSTANCE.concatLong(longValue, "premium_folder_shortcut_");
                    String itemId = item.getId();
                    // toIntOrNull returns null for an id that is not a decimal integer or does not
                    // fit in an int: "42" gives 42 and "abc" gives null, so saveShortcut may
                    // receive null.
                    Integer id = StringsKt.toIntOrNull(itemId);
                    playerViewModel.saveShortcut(key, id);
                }
                return Unit.INSTANCE;
            }
            default: {
                long longValue = ((Long) folderId).longValue();
                boolean liveStatus = ((Boolean) isLive).booleanValue();
                String itemType = item.getType();
                viewModel.toggleChannelInFolder(longValue, item, itemType, liveStatus);
                if (liveStatus) {
                    String key = ComposeHelpers.INSTANCE.concatLong(longValue, "premium_folder_shortcut_");
                    String itemId = item.getId();
                    Integer id = StringsKt.toIntOrNull(itemId);
                    playerViewModel.saveShortcut(key, id);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
