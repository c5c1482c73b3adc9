/*
 * Runs when a premium-folder channel choice is confirmed, in one of two modes fixed by the
 * constructor used. Mode 0 works inline: if enabled, it replaces selectedChannels with the set
 * returned by SetsKt.d and saves that set under a folder key through PrefsHelper; if not, it sets
 * errorState to true. Mode 1 passes everything to
 * PremiumFolderAddChannelsDialogKt.confirmAddChannels.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderAddChannelsDialogKt;
import com.ralrizo.mertstreamtv.ui.theme.ChannelListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PremiumFolderSaveAction implements Function0<Unit> {
    public final boolean enabled;
    /**
     * items, context and selection are typed Object because each mode stores different types in
     * them; invoke casts them back according to mode.
     */
    public final Object items;
    public final Object context;
    public final Object selection;
    public final MutableState selectedChannels;
    public final MutableState errorState;
    public final MutableState countState;
    public final int mode;

    /**
     * Mode 0 constructor. countState must be a MutableIntState, because invoke casts it back to
     * that type.
     */
    public PremiumFolderSaveAction(boolean enabled, ArrayList items, Context context,
                             List selection, MutableState selectedChannels,
                             MutableIntState countState, MutableState errorState) {
        this.mode = 0;
        this.enabled = enabled;
        this.items = items;
        this.context = context;
        this.selection = selection;
        this.selectedChannels = selectedChannels;
        this.countState = countState;
        this.errorState = errorState;
    }

    /**
     * Mode 1 constructor. Here context and selection hold Function2 values, and errorState comes
     * before countState in the parameter list, unlike mode 0; both constructors assign by field
     * name, so the fields still line up.
     */
    public PremiumFolderSaveAction(boolean enabled, ChannelListAdapter items, Function2 context,
                             Function2 selection, MutableState selectedChannels,
                             MutableState errorState, MutableState countState) {
        this.mode = 1;
        this.enabled = enabled;
        this.items = items;
        this.context = context;
        this.selection = selection;
        this.selectedChannels = selectedChannels;
        this.errorState = errorState;
        this.countState = countState;
    }

    @Override
    public Unit invoke() {
        Unit result = Unit.INSTANCE;

        switch (mode) {
            case 0: {
                @SuppressWarnings("unchecked") ArrayList items = (ArrayList) this.items;
                Context context = (Context) this.context;
                @SuppressWarnings("unchecked") List selection = (List) this.selection;
                MutableIntState countState = (MutableIntState) this.countState;

                if (enabled) {
                    // SetsKt.d receives the current selectedChannels value and the items after
                    // CollectionsKt.c0. Its result replaces the state value before anything is
                    // saved.
                    Set union = SetsKt.d(
                        (Set) selectedChannels.getValue(),
                        (Iterable) CollectionsKt.c0(items));
                    selectedChannels.setValue(union);

                    Gson gson = PrefsHelper.INSTANCE.getGson();
                    // The key is the element of selection at the index that countState.e() gives.
                    // An index outside the list throws IndexOutOfBoundsException, and nothing
                    // reaches the prefs, although selectedChannels has already been replaced.
                    String premiumFolderKey = (String) selection.get(countState.getIntValue());
                    // Reading the state back after setValue yields the set just stored, so the
                    // saved set is the updated one.
                    Set channels = (Set) selectedChannels.getValue();
                    PrefsHelper.saveChannelSelection(context, premiumFolderKey, channels, null);
                } else {
                    errorState.setValue(Boolean.TRUE);
                }
                return result;
            }
            default: {
                ChannelListAdapter items = (ChannelListAdapter) this.items;
                Function2 context = (Function2) this.context;
                Function2 selection = (Function2) this.selection;
                MutableState errorState = this.errorState;
                MutableState countState = this.countState;

                PremiumFolderAddChannelsDialogKt.confirmAddChannels(
                    enabled, items, context, selection, selectedChannels, errorState, countState);
                return result;
            }
        }
    }
}
