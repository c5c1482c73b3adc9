/*
 * Handles the video player's forward-seek button. Each press seeks 30 seconds past the current
 * seek position, capped at durationState, through VideoPlayerScreenKt.queueSeek, and shows a "+Ns"
 * indicator. Quick repeated presses grow the number shown, using tapCount, lastTapTime and
 * seekSeconds. tapCount is also passed to the indicator block, which BuildersKt.c receives. Each
 * press replaces the stored indicator handle in indicatorJob with a new one.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import androidx.compose.material.icons.filled.Forward10Kt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ForwardSeekAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableIntState tapCount;
    public final MutableLongState lastTapTime;
    public final MutableIntState seekSeconds;
    public final ExoPlayer player;
    public final MutableLongState positionState;
    public final MutableLongState durationState;
    public final MutableLongState firstSeekState;
    public final MutableLongState secondSeekState;
    public final MutableState seekFlagState;
    public final MutableLongState thirdSeekState;
    public final MutableState indicatorText;
    public final MutableState indicatorIcon;
    public final MutableState indicatorJob;

    public ForwardSeekAction(CoroutineScope coroutineScope, MutableIntState mutableIntState, MutableLongState mutableLongState, MutableIntState mutableIntState2, ExoPlayer exoPlayer, MutableLongState mutableLongState2, MutableLongState mutableLongState3, MutableLongState mutableLongState4, MutableLongState mutableLongState5, MutableState mutableState, MutableLongState mutableLongState6, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.scope = coroutineScope;
        this.tapCount = mutableIntState;
        this.lastTapTime = mutableLongState;
        this.seekSeconds = mutableIntState2;
        this.player = exoPlayer;
        this.positionState = mutableLongState2;
        this.durationState = mutableLongState3;
        this.firstSeekState = mutableLongState4;
        this.secondSeekState = mutableLongState5;
        this.seekFlagState = mutableState;
        this.thirdSeekState = mutableLongState6;
        this.indicatorText = mutableState2;
        this.indicatorIcon = mutableState3;
        this.indicatorJob = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long currentTimeMillis = System.currentTimeMillis();
        MutableIntState mutableIntState = this.tapCount;
        int count = mutableIntState.getIntValue();
        MutableLongState mutableLongState = this.lastTapTime;
        final MutableIntState mutableIntState2 = this.seekSeconds;
        // A fresh tap shows 30 seconds.
        int i = 30;
        // A second tap within one second adds to the previous jump
        if (count == 1 && currentTimeMillis - mutableLongState.getLongValue() <= 1000) {
            // For example, with seekSeconds at 30, tapCount at 1 and the last tap 400 ms ago, the
            // display becomes 60, and a third quick tap gives 90. If more than 1000 ms have
            // passed, or tapCount is not 1, it starts again at 30.
            i = 30 + mutableIntState2.getIntValue();
        }
        mutableIntState2.setIntValue(i);
        // tapCount is set to 1 on every press. The quick-tap branch applies only while it still
        // reads 1, and the indicator block gets the same state.
        mutableIntState.setIntValue(1);
        mutableLongState.setLongValue(currentTimeMillis);
        final ExoPlayer exoPlayer = this.player;
        final MutableLongState mutableLongState2 = this.positionState;
        // The actual seek is always 30000 ms past the position reported by getSeekPosition,
        // regardless of the accumulated display total; each quick press moves another 30 s from
        // wherever the previous one left the position.
        long seekPosition = VideoPlayerScreenKt.getSeekPosition(exoPlayer, mutableLongState2) + 30000;
        MutableLongState mutableLongState3 = this.durationState;
        long duration = mutableLongState3.getLongValue();
        // Clamps the target to the duration. For example, a position of 5,990,000 ms with a
        // duration of 6,000,000 gives 6,000,000. While durationState holds 0, every target becomes
        // 0.
        if (seekPosition > duration) {
            seekPosition = duration;
        }
        final MutableLongState mutableLongState4 = this.firstSeekState;
        final MutableLongState mutableLongState5 = this.secondSeekState;
        final MutableState mutableState = this.seekFlagState;
        final MutableLongState mutableLongState6 = this.thirdSeekState;
        VideoPlayerScreenKt.queueSeek(this.scope, mutableLongState2, mutableLongState4, mutableLongState5, mutableState, exoPlayer, mutableLongState6, seekPosition);
        // The label uses the accumulated seekSeconds, so a quick second tap shows "+60s".
        this.indicatorText.setValue("+" + mutableIntState2.getIntValue() + "s");
        this.indicatorIcon.setValue(Forward10Kt.getForward10(androidx.compose.material.icons.Icons.Filled.INSTANCE));
        MutableState mutableState2 = this.indicatorJob;
        Job job = (Job) mutableState2.getValue();
        // Any earlier indicator job gets b(null) before its handle is replaced.
        if (job != null) {
            job.b(null);
        }
        mutableState2.setValue(BuildersKt.c(this.scope, null, new VideoPlayerScreenKt$VideoPlayerScreen$29$6$1$2$2$3$10$1$1(this.indicatorText, this.indicatorIcon, mutableIntState, null), 3));
        return Unit.INSTANCE;
    }
}
