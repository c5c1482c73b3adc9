/*
 * Reorders premium folders in response to a folder index. It moves the chosen entry in the
 * observed folder list, publishes the reordered list to the Compose state, and sends the resulting
 * folder-id order to PremiumFoldersViewModel.updateFolderOrder. The kind value picks the kind of
 * move: one step up, one step down, to the top or to the bottom. Each branch first guards against
 * moves that would leave the item where it is.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFoldersViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PremiumFolderMoveCallback implements Function1 {
    public final PremiumFoldersViewModel viewModel;
    public final MutableState<List<PremiumFolderWithItems>> folders;
    /**
     * Kind 0 moves down one step, 1 moves to the bottom, 2 moves to the top, and any other value
     * moves up one step.
     */
    public final int kind;

    public PremiumFolderMoveCallback(PremiumFoldersViewModel premiumFoldersViewModel, MutableState mutableState, int n) {
        this.kind = n;
        this.viewModel = premiumFoldersViewModel;
        this.folders = mutableState;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        // The argument must be an Integer index into the current folder list, or the unboxing cast
        // throws.
        int n = (Integer) object;
        int n2 = this.kind;
        MutableState<List<PremiumFolderWithItems>> mutableState = this.folders;
        PremiumFoldersViewModel premiumFoldersViewModel = this.viewModel;
        switch (n2) {
            default: {
                // Move one position up
                if (n > 0) {
                    // For example, with folders [A, B, C] and n = 2, C is removed and inserted at
                    // index 1, giving [A, C, B].
                    ArrayList list = new ArrayList((List) mutableState.getValue());
                    PremiumFolderWithItems premiumFolderWithItems = (PremiumFolderWithItems) list.remove(n);
                    list.add(n - 1, premiumFolderWithItems);
                    // The state is updated before the view model is told, so the UI shows the new
                    // order without waiting for the save.
                    mutableState.setValue(list);
                    // The ids follow the new list order exactly, so [A, C, B] produces [idA, idC,
                    // idB] for updateFolderOrder.
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ids.add(Long.valueOf(((PremiumFolderWithItems) list.get(i)).getFolder().getId()));
                    }
                    premiumFoldersViewModel.reorderFolders(ids);
                }
                return unit;
            }
            case 2: {
                // Move to the top
                if (n > 0) {
                    ArrayList list = new ArrayList((List) mutableState.getValue());
                    PremiumFolderWithItems premiumFolderWithItems = (PremiumFolderWithItems) list.remove(n);
                    // Index 0 is the front, so with [A, B, C] and n = 2 the result is [C, A, B].
                    list.add(0, premiumFolderWithItems);
                    mutableState.setValue(list);
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ids.add(Long.valueOf(((PremiumFolderWithItems) list.get(i)).getFolder().getId()));
                    }
                    premiumFoldersViewModel.reorderFolders(ids);
                }
                return unit;
            }
            case 1: {
                // Move to the bottom
                if (n < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    ArrayList list = new ArrayList((List) mutableState.getValue());
                    PremiumFolderWithItems premiumFolderWithItems = (PremiumFolderWithItems) list.remove(n);
                    // list.size() is read after the removal, so this appends at the end: [A, B, C]
                    // with n = 0 becomes [B, C, A].
                    list.add(list.size(), premiumFolderWithItems);
                    mutableState.setValue(list);
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ids.add(Long.valueOf(((PremiumFolderWithItems) list.get(i)).getFolder().getId()));
                    }
                    premiumFoldersViewModel.reorderFolders(ids);
                }
                return unit;
            }
            case 0: {
                // Move one position down
                if (n < CollectionsKt.getLastIndex((List) mutableState.getValue())) {
                    ArrayList list = new ArrayList((List) mutableState.getValue());
                    PremiumFolderWithItems premiumFolderWithItems = (PremiumFolderWithItems) list.remove(n);
                    // With [A, B, C] and n = 0, A is removed and reinserted at index 1, giving [B,
                    // A, C].
                    list.add(n + 1, premiumFolderWithItems);
                    mutableState.setValue(list);
                    ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ids.add(Long.valueOf(((PremiumFolderWithItems) list.get(i)).getFolder().getId()));
                    }
                    premiumFoldersViewModel.reorderFolders(ids);
                }
                return unit;
            }
        }
    }
}
