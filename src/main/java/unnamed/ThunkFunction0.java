/*
 * One zero-argument callback class covering nine small actions. The type chosen at construction
 * picks which cast is applied to the single target object and what is done with it. Some cases
 * return a value (an iterator, the span count, or the target itself), and the rest perform a side
 * effect and return Unit.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.ScrollState;
import androidx.compose.ui.platform.UriHandler;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrizo.mertstreamtv.MainActivity;
import com.ralrizo.mertstreamtv.ui.theme.CategoryListController;
import com.ralrizo.mertstreamtv.ui.theme.ContentGridController;
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel;
import com.ralrizo.mertstreamtv.ui.theme.EpgGuideScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkFunction0 implements Function0 {
    public final int type;
    public final Object target;

    public ThunkFunction0(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;

        Unit unit = Unit.INSTANCE;

        Object p = this.target;

        // A target that does not match the cast for its type throws ClassCastException; for
        // example, type 1 with a List target.
        switch (type) {

            case 0:

                return ((List) p).iterator();

            case 1:

                // The int span count is boxed into an Integer to serve as the callback result.
                return ((ContentGridController) p).spanCount;

            case 2:

                ((DashboardViewModel) p).resetState();

                return unit;

            case 3:

                ManagedActivityResultLauncher launcher = (ManagedActivityResultLauncher) p;

                // Reading the static field makes sure EpgGuideScreenKt is initialised
                float guideUnitSize = EpgGuideScreenKt.guideUnitSize;

                // The notification permission only exists from API 33 on
                if (Build.VERSION.SDK_INT >= 33) {

                    launcher.launch("android.permission.POST_NOTIFICATIONS");

                }

                return unit;

            case 4:

                // Asks the category list to scroll back to position 0.
                CategoryListController.requestScroll((CategoryListController) p, 0);

                return unit;

            case 5:

                View rv = (RecyclerView) p;

                // A null RecyclerView is skipped, and 0 is View.VISIBLE.
                if (rv != null) rv.setVisibility(0);

                return unit;

            case 6:

                ((UriHandler) p).openUri("https://developer.example");

                return unit;

            case 7:

                MainActivity activity = (MainActivity) p;

                boolean initialized = MainActivity.sInitialized;

                activity.setInitialized(true);

                return unit;

            case 8:

                return ((ScrollState) p).a.e();

            default:

                // Any type above 8 or below 0 returns the target unchanged.
                return p;

        }
    }
}
