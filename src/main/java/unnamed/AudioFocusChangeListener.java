/*
 * Translates platform audio focus changes into calls on an AudioFocusManager and its optional
 * PlayerControl. Losses call b(0) or b(-1) on the player control, and a gain calls b(1). Each path
 * also calls the manager's b with its own code.
 */
package unnamed;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.audio.AudioFocusManager;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager audioFocusManager;

    public AudioFocusChangeListener(AudioFocusManager audioFocusManager) {
        this.audioFocusManager = audioFocusManager;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusManager audioFocusManager = this.audioFocusManager;
        audioFocusManager.getClass();
        // -3 and -2 are AudioManager's transient loss codes; -3 is the one that allows ducking.
        if (focusChange == -3 || focusChange == -2) {
            if (focusChange != -2) {
                AudioAttributes audioAttributes = audioFocusManager.d;
                // For a -3 loss, only attributes whose a is 1 follow the -2 path. Otherwise b(4)
                // runs and the player control is left alone.
                if (audioAttributes == null || audioAttributes.a != 1) {
                    audioFocusManager.b(4);
                    return;
                }
            }
            AudioFocusManager.PlayerControl playerControl = audioFocusManager.c;
            // A null player control is skipped, but b(3) still runs.
            if (playerControl != null) {
                playerControl.b(0);
            }
            audioFocusManager.b(3);
        } else if (focusChange == -1) {
            AudioFocusManager.PlayerControl playerControl2 = audioFocusManager.c;
            if (playerControl2 != null) {
                playerControl2.b(-1);
            }
            audioFocusManager.a();
            audioFocusManager.b(1);
        } else if (focusChange != 1) {
            UiHelpers.logInt("Unknown focus change type: ", focusChange, "AudioFocusManager");
        } else {
            // On gain the manager's b(2) runs before the player control's b(1), the reverse of the
            // loss paths.
            audioFocusManager.b(2);
            AudioFocusManager.PlayerControl playerControl3 = audioFocusManager.c;
            if (playerControl3 != null) {
                playerControl3.b(1);
            }
        }
    }
}
