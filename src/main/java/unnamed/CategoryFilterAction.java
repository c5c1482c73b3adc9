/*
 * Either prunes and saves the category selection for the current tab or, when filtering is off,
 * just opens a dialog. Pruning reads the category list and the selection from Compose state and
 * drops ids by a name test. It writes the result back to selectedIds and then persists it through
 * PrefsHelper under the key for the selected tab.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.model.Category;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CategoryFilterAction implements Function0<Unit> {
    public final boolean filterEnabled;
    public final Context context;
    public final List keys;
    public final MutableState selectedIds;
    public final MutableState categories;
    public final Function1 isProtectedCategory;
    public final MutableIntState selectedTabIndex;
    public final MutableState showDialog;

    public CategoryFilterAction(boolean filterEnabled, Context context, List keys, MutableState selectedIds, MutableState categories, Function1 isProtectedCategory, MutableIntState selectedTabIndex, MutableState showDialog) {
        this.filterEnabled = filterEnabled;
        this.context = context;
        this.keys = keys;
        this.selectedIds = selectedIds;
        this.categories = categories;
        this.isProtectedCategory = isProtectedCategory;
        this.selectedTabIndex = selectedTabIndex;
        this.showDialog = showDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // filterEnabled is captured at construction, so a change to it needs a new instance.
        if (this.filterEnabled) {
            MutableState mutableState = this.categories;
            // ids is built from the current selection and then edited in place. selectedIds keeps
            // its old value until the setValue below.
            Set ids = CollectionsKt.b0((Iterable) this.selectedIds.getValue());
            for (Category category : (List<Category>) mutableState.getValue()) {
                String categoryName = category.getCategoryName();
                Boolean bool = (Boolean) this.isProtectedCategory.invoke(categoryName);
                bool.booleanValue();
                // Protected categories are never removed, whatever their name.
                if (bool.booleanValue()) {
                    continue;
                } else {
                    String categoryName2 = category.getCategoryName();
                    String trimmed;
                    boolean matches;
                    // A null name counts as no match, so that category's id is removed. For
                    // example, take selection {1, 2, 3} where id 1 is protected, id 2 has a null
                    // name and id 3's trimmed name passes the test: the stored set becomes {1, 3}.
                    if (categoryName2 == null || (trimmed = StringsKt.Y(categoryName2).toString()) == null) {
                        matches = false;
                    } else {
                        matches = StringsKt.K(trimmed, "tr", true);
                    }
                    if (!matches) {
                        ids.remove(category.getCategoryId());
                    }
                }
            }
            // The set is stored first, and the save below reads it back from selectedIds, so both
            // see the pruned selection.
            this.selectedIds.setValue(ids);
            Gson gson = PrefsHelper.INSTANCE.getGson();
            // keys is indexed by the selected tab index, so it needs an entry for every tab;
            // otherwise get throws IndexOutOfBoundsException and nothing is saved.
            PrefsHelper.saveCategorySelection(this.context, (String) this.keys.get(this.selectedTabIndex.getIntValue()), (Set) this.selectedIds.getValue(), null);
        } else {
            this.showDialog.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
