/*
 * Zero-argument callback that switches the UI to the category list. Type 0 selects the "vod"
 * content type and any other type selects "series". Both copy the view model's selected category,
 * set the selected index to -1 and navigate.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CategorySelectAction implements Function0<Unit> {
    public final int type;
    public final DashboardViewModel viewModel;
    public final Function2 navigate;
    public final MutableState contentType;
    public final MutableState selectedCategory;
    public final MutableIntState selectedIndex;

    public CategorySelectAction(DashboardViewModel dashboardViewModel, Function2 navigate, MutableState contentType, MutableState selectedCategory, MutableIntState selectedIndex, int type) {
        this.type = type;
        this.viewModel = dashboardViewModel;
        this.navigate = navigate;
        this.contentType = contentType;
        this.selectedCategory = selectedCategory;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Unit invoke() {
        switch (this.type) {
            case 0:
                this.contentType.setValue("vod");
                // Reads the view model's value at call time; the cast throws if it holds anything
                // other than a String or null.
                this.selectedCategory.setValue((String) this.viewModel.getSelectedCategoryId().getValue());
                this.selectedIndex.setIntValue(-1);
                // All three states are written before navigate is called, so whatever navigate
                // triggers already sees the new content type, category and index.
                this.navigate.invoke("categories", Boolean.FALSE);
                break;
            default:
                this.contentType.setValue("series");
                this.selectedCategory.setValue((String) this.viewModel.getSelectedCategoryId().getValue());
                this.selectedIndex.setIntValue(-1);
                this.navigate.invoke("categories", Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
