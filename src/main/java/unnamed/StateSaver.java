/*
 * Supplies a Bundle to a SavedStateRegistry when state is saved; the owner and variant together
 * choose the contents. Variant 0 saves activity result bookkeeping and variant 1 saves Compose
 * saveable values. Variant 2 runs a fragment activity's stop step, variant 3 saves a
 * FragmentManager's state, and the rest save a SavedStateHandle's state.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int variant;
    public final Object owner;

    public StateSaver(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        int variant = this.variant;
        Object target = this.owner;
        switch (variant) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) target;
                int activityIgnored = ComponentActivity.C;
                Bundle bundle = new Bundle();
                ActivityResultRegistry activityResultRegistry = componentActivity.r;
                activityResultRegistry.getClass();
                // Codes and keys come from the values and key set of the same map b. new ArrayList
                // copies them, so later changes to the registry don't reach the saved lists.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(activityResultRegistry.b.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(activityResultRegistry.b.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(activityResultRegistry.d));
                // new Bundle(Bundle) copies the mappings of g into a fresh Bundle rather than
                // storing g itself.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(activityResultRegistry.g));
                return bundle;
            case 1:
                SaveableStateRegistry saveableStateRegistry = (SaveableStateRegistry) target;
                // Each entry of the performSave map becomes one list in the Bundle, under the same
                // key.
                Map savedValues = saveableStateRegistry.performSave();
                Bundle savedBundle = new Bundle();
                for (Map.Entry entry : (Set<Map.Entry>) savedValues.entrySet()) {
                    String key = (String) entry.getKey();
                    List list = (List) entry.getValue();
                    // putParcelableArrayList takes only an ArrayList, so any other List is copied
                    // into one first.
                    if (!(list instanceof ArrayList)) {
                        list = new ArrayList(list);
                    }
                    savedBundle.putParcelableArrayList(key, (ArrayList) list);
                }
                return savedBundle;
            case 2:
                FragmentActivity fragmentActivity = (FragmentActivity) target;
                int fragmentIgnored = FragmentActivity.I;
                // Repeat until no further fragments are moved to the stopped state
                do {
                } while (FragmentActivity.y(fragmentActivity.x()));
                // ON_STOP reaches E.f only after the loop above has finished, and this path always
                // contributes an empty Bundle.
                fragmentActivity.E.f(Lifecycle.Event.ON_STOP);
                return new Bundle();
            // Variant 3 returns the FragmentManager's T() result, and every other value returns
            // SavedStateHandle.a on the handle, both unchanged.
            case 3:
                return ((FragmentManager) target).T();
            default:
                return SavedStateHandle.a((SavedStateHandle) target);
        }
    }
}
