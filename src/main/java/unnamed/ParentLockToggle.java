/*
 * Handles the parent-lock switch with settings held in PrefsHelper and the "mert_stream_prefs"
 * SharedPreferences, and drives three Compose states that the calling screen shows. id 0 decides
 * which setup step to show when the switch changes. Any other id handles turning the lock on or
 * off, and asks for the PIN before it can be turned off.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.PrefsHelper;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ParentLockToggle implements Function1 {

    public final int id;
    public final Context context;
    public final MutableState mutableState;
    public final MutableState state2;
    public final MutableState state3;

    public ParentLockToggle(Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int id) {
        this.id = id;
        this.context = context;
        this.mutableState = mutableState;
        this.state2 = mutableState2;
        this.state3 = mutableState3;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                // The argument must be a Boolean, or the cast throws.
                boolean enabled = ((Boolean) obj).booleanValue();
                // Turning the switch on while the lock is off sets mutableState and clears state2,
                // and returns without touching state3.
                if (enabled && !PrefsHelper.INSTANCE.isParentLockEnabled(this.context)) {
                    this.mutableState.setValue(true);
                    this.state2.setValue(false);
                    return Unit.INSTANCE;
                }
                if (enabled) {
                    String pin = PrefsHelper.INSTANCE.getParentPassword(this.context);
                    // If the lock is already on but the stored PIN has zero length, state2 is set
                    // instead of mutableState.
                    if (pin.length() == 0) {
                        this.state2.setValue(true);
                        this.mutableState.setValue(false);
                        return Unit.INSTANCE;
                    }
                }
                // Reached when the switch is turned off, or turned on with the lock on and a PIN
                // stored: state3 takes the new value and both flags are cleared.
                this.state3.setValue(Boolean.valueOf(enabled));
                this.state2.setValue(false);
                this.mutableState.setValue(false);
                return Unit.INSTANCE;
            }
            default: {
                boolean enabled = ((Boolean) obj).booleanValue();
                String storedHash = PrefsHelper.INSTANCE.getParentPassword(this.context);
                // Turning the lock off needs a stored PIN that is not yet verified to trigger the
                // prompt. mutableState is reset and state2 raised, and nothing is saved. Turning
                // it on never asks for the PIN.
                if (!enabled && storedHash.length() > 0 && !PrefsHelper.INSTANCE.isParentUnlocked()) {
                    this.mutableState.setValue("");
                    this.state2.setValue(true);
                } else {
                    this.state3.setValue(Boolean.valueOf(enabled));
                    SharedPreferences sharedPreferences = this.context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("parent_lock_enabled", enabled);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    edit.apply();
                    if (!enabled) {
                        // After the lock is turned off, PrefsHelper's verified flag is cleared
                        // too.
                        PrefsHelper.INSTANCE.clearParentUnlocked();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
