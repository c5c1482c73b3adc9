/*
 * Rewinds playback on a button tap and shows a temporary label. Each tap seeks the player to the
 * resolved current position minus 30000 ms, clamped at zero, through seekToPosition. It also
 * updates the tap-time and counter states shared with the other player controls. The label text
 * and the Replay10 icon go into labelState and iconState. Any Job left in jobState from an earlier
 * tap gets b(null) called on it before a new coroutine body, given the label, icon and
 * pending-seek states, is stored there.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.material.icons.filled.Replay10Kt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ReplayTenSecondsAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableIntState pendingSeekSeconds;
    public final MutableIntState accumulatedSeconds;
    public final ExoPlayer player;
    public final MutableLongState positionState;
    public final MutableLongState durationState;
    public final MutableLongState bufferedState;
    public final MutableState controlsVisibleState;
    public final MutableLongState seekTargetState;
    public final MutableLongState lastTapTime;
    public final MutableState labelState;
    public final MutableState iconState;
    public final MutableState jobState;

    public ReplayTenSecondsAction(CoroutineScope scope, MutableIntState pendingSeekSeconds, MutableLongState lastTapTime, MutableIntState accumulatedSeconds, ExoPlayer player, MutableLongState positionState, MutableLongState durationState, MutableLongState bufferedState, MutableState controlsVisibleState, MutableLongState seekTargetState, MutableState labelState, MutableState iconState, MutableState jobState) {
        this.scope = scope;
        this.pendingSeekSeconds = pendingSeekSeconds;
        this.lastTapTime = lastTapTime;
        this.accumulatedSeconds = accumulatedSeconds;
        this.player = player;
        this.positionState = positionState;
        this.durationState = durationState;
        this.bufferedState = bufferedState;
        this.controlsVisibleState = controlsVisibleState;
        this.seekTargetState = seekTargetState;
        this.labelState = labelState;
        this.iconState = iconState;
        this.jobState = jobState;
    }

    @Override
    public final Object invoke() {
        long now = System.currentTimeMillis();
        // Taps within one second add up to a longer rewind
        if (this.pendingSeekSeconds.e() == -1 && now - this.lastTapTime.a() <= 1000) {
            this.accumulatedSeconds.h(this.accumulatedSeconds.e() + 30);
        } else {
            this.accumulatedSeconds.h(30);
        }
        this.pendingSeekSeconds.h(-1);
        this.lastTapTime.i(now);
        // The seek target is always the position minus 30000 ms, whatever the tap count. For
        // example, at 20000 ms the result of -10000 is clamped to 0, and at 95000 ms it becomes
        // 65000.
        long current = VideoPlayerScreenKt.resolveCurrentPosition(this.player, this.positionState) - 30000;
        if (current < 0) {
            current = 0;
        }
        VideoPlayerScreenKt.seekToPosition(this.scope, this.positionState, this.durationState, this.bufferedState, this.controlsVisibleState, this.player, this.seekTargetState, current);
        // The label is built from accumulatedSeconds with a leading minus sign and a trailing s.
        this.labelState.setValue("-" + this.accumulatedSeconds.e() + "s");
        ImageVector icon = Replay10Kt.a();
        this.iconState.setValue(icon);
        Job existing = (Job) this.jobState.getValue();
        if (existing != null) {
            existing.b(null);
        }
        // Keeping the returned Job in jobState lets the next tap reach it before it is replaced.
        this.jobState.setValue(BuildersKt.c(this.scope, null, new VideoPlayerScreenKt$VideoPlayerScreen$29$6$1$2$2$3$5$1$1(this.labelState, this.iconState, this.pendingSeekSeconds, null), 3));
        return Unit.INSTANCE;
    }
}
