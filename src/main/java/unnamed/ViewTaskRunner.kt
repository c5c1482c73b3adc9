/*
 * Runs one small deferred job on a single target object when posted as a Runnable. The constructor
 * fixes an integer kind and an untyped target, and run casts the target to the type that kind
 * expects before calling into it. Most kinds make one call on a Compose, Media3, lifecycle or
 * screen-controller object. The larger kinds re-check a pending hover event, remeasure and scan
 * semantics inside trace sections, diff semantics text for content capture, dispatch process
 * lifecycle events, and tear down a GL surface. No state is shared between kinds; all state lives
 * in the targets.
 */
package unnamed

import android.os.Build
import android.os.HandlerThread
import android.os.Trace
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.autofill.AutofillId
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentDialog
import androidx.appcompat.widget.Toolbar
import androidx.collection.IntObjectMap
import androidx.collection.MutableIntList
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.session.MediaController
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.ralrizo.mertstreamtv.ui.theme.CastRowController
import com.ralrizo.mertstreamtv.ui.theme.ContentGridAdapter
import com.ralrizo.mertstreamtv.ui.theme.EpisodeRowController
import com.ralrizo.mertstreamtv.ui.theme.SeasonChipController
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.ResultKt
import kotlin.collections.CollectionsKt

// Runnable that performs one of several posted tasks on [target], chosen by [kind].
class ViewTaskRunner(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        // Every branch casts target unchecked, so pairing a kind with an object of another type
        // throws ClassCastException when the job runs, not when it is created. Any kind outside 0
        // to 24 falls through to the WorkInitializer branch.
        when (kind) {
            0 -> {
                val view = target as AndroidComposeView
                // E0 is cleared before the event check, so it is already false even when the check
                // below throws.
                view.E0 = false
                // y0 must still hold an event when this runs; if it is null, the job fails with
                // NullPointerException before any check is made.
                val hoverEvent = view.y0!!
                val action = hoverEvent.actionMasked
                // Only a pending hover-exit event is forwarded to U. Any other action aborts the
                // job with the exception below.
                if (action != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.U(hoverEvent)
            }
            1 -> {
                val accessibilityView =
                    target as AndroidComposeViewAccessibilityDelegateCompat
                val intList: MutableIntList = AndroidComposeViewAccessibilityDelegateCompat.N
                // Each beginSection is paired with an endSection in finally, so the trace stack
                // stays balanced even if the wrapped call throws. The exception still propagates
                // and skips the later steps.
                Trace.beginSection("measureAndLayout")
                try {
                    accessibilityView.d.a(true)
                } finally {
                    Trace.endSection()
                }
                // The semantics check runs only after the measureAndLayout section has completed,
                // so it sees the result of that pass.
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    accessibilityView.n()
                } finally {
                    Trace.endSection()
                }
                // J is reset only after both sections complete; if either call throws, J keeps its
                // old value.
                accessibilityView.J = false
            }
            2 -> {
                val manager = target as AndroidContentCaptureManager
                // When d() returns false nothing is done, and the old snapshot in w and x is left
                // as it is.
                if (!manager.d()) return;
                val oldSemanticsNodes = manager.w;
                val currentRoot = manager.j;
                // n and m both receive the previous root copy x, which is replaced only at the
                // end, so both compare against the previous pass.
                currentRoot.a(true);
                manager.n(currentRoot.semanticsOwner.a(), manager.x);
                manager.m(currentRoot.semanticsOwner.a(), manager.x);

                // Walk the occupied slots of the map's metadata groups (8 slots per group).
                val capturedChanges: IntObjectMap<*> = manager.b();
                // The keys, metadata longs and values arrays are parallel: slot index group*8+slot
                // addresses the same entry in each of them.
                val changedKeys = capturedChanges.b;
                val changedMetadata = capturedChanges.a;
                // The final metadata long is never walked. With a one-long array the index is -1
                // and the walk is skipped entirely.
                val lastChangedGroup = changedMetadata.size - 2;
                if (lastChangedGroup >= 0) {
                    var group = 0;
                    while (true) {
                        var slots = changedMetadata[group];
                        // A group is skipped only when each of its eight bytes has its top bit set
                        // and its lowest bit clear, which makes the masked value equal
                        // 0x8080808080808080. Any byte that fails this, such as one below 128,
                        // breaks the match and the slots are read.
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Every group before lastChangedGroup gives 8 slots and that group
                            // gives 7. With last 2: group 0 gives (0-2).inv()=1, ushr 31 = 0, so
                            // 8; group 2 gives (0).inv()=-1, ushr 31 = 1, so 7.
                            val slotCount = 8 - ((group - lastChangedGroup).inv() ushr 31);
                            for (slot in 0 until slotCount) {
                                // The low byte of slots is the current slot's metadata. A value
                                // below 128 marks an occupied slot, the only kind whose key is
                                // read.
                                if ((slots and 0xffL) < 128L) {
                                    // For example, group 2, slot 5 reads key index 21.
                                    val key = changedKeys[(group shl 3) + slot];
                                    // A missing entry in w means the node had no copy in the last
                                    // pass, so it takes the new-node branch.
                                    val oldNodeCopy = oldSemanticsNodes.c(key) as SemanticsNodeCopy?;
                                    val adjustedBounds = capturedChanges.c(key) as SemanticsNodeWithAdjustedBounds?;
                                    val currentNode: SemanticsNode? = adjustedBounds?.a;
                                    // Every occupied key must map to a node in b(). Otherwise the
                                    // job ends with NullPointerException after
                                    // InlineClassHelperKt.c is given the message.
                                    if (currentNode == null) {
                                        InlineClassHelperKt.c("no value for specified key");
                                        throw NullPointerException();
                                    }
                                    val nodeId = currentNode.g;
                                    val config: SemanticsConfiguration = currentNode.d;
                                    val currentProps = config.j;

                                    // With no earlier copy, the text under SemanticsProperties.u
                                    // is sent whenever the node carries that key.
                                    if (oldNodeCopy == null) {
                                        for (newProp in config) {
                                            if (newProp.key == SemanticsProperties.u) {
                                                val list = currentProps[SemanticsProperties.u] as List<*>?;
                                                val str = list?.let { CollectionsKt.y(it) as AnnotatedString? }.toString();
                                                // Text is sent to content capture only on API 29 and
                                                // above and only while manager.l is set; otherwise
                                                // the change is dropped for this pass.
                                                if (Build.VERSION.SDK_INT >= 29) {
                                                    val captureCompat: ContentCaptureSessionCompat? = manager.l;
                                                    if (captureCompat != null) {
                                                        val autofillId: AutofillId? = captureCompat.a(nodeId);
                                                        // a(nodeId) must produce an AutofillId. A null ends
                                                        // the job with NullPointerException, which also
                                                        // skips the snapshot rebuild below.
                                                        if (autofillId == null) {
                                                            InlineClassHelperKt.c("Invalid content capture ID");
                                                            throw NullPointerException();
                                                        }
                                                        captureCompat.c(autofillId, str);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        val prevSemanticsNode = oldNodeCopy.a;
                                        for (prop in config) {
                                            val propKey = prop.key as SemanticsPropertyKey<*>;
                                            if (propKey == SemanticsProperties.u) {
                                                val oldText = prevSemanticsNode.j[SemanticsProperties.u] as List<*>?;
                                                val oldStr = oldText?.let { CollectionsKt.y(it) as AnnotatedString? };

                                                val newText = currentProps[SemanticsProperties.u] as List<*>?;
                                                val newStr = newText?.let { CollectionsKt.y(it) as AnnotatedString? };

                                                // The values returned by CollectionsKt.y are
                                                // compared with equals. When both are null or both
                                                // are equal, nothing is sent.
                                                if (oldStr != newStr) {
                                                    val strValue = newStr.toString();
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        val captureCompat: ContentCaptureSessionCompat? = manager.l;
                                                        if (captureCompat != null) {
                                                            val autofillId: AutofillId? = captureCompat.a(nodeId);
                                                            if (autofillId == null) {
                                                                InlineClassHelperKt.c("Invalid content capture ID");
                                                                throw NullPointerException();
                                                            }
                                                            captureCompat.c(autofillId, strValue);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // shr moves the next slot's byte into the low eight bits. The sign
                                // bits shifted in at the top never reach the low byte within eight
                                // steps.
                                slots = slots shr 8;
                            }
                            // Fewer than eight slots happens only on the last group, so this ends
                            // the walk there.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastChangedGroup) {
                            break;
                        }
                        group++;
                    }
                }

                // This runs only after the diff, because the comparison above must read w as it
                // was before w is refilled from the current map below.
                oldSemanticsNodes.d();
                val nowSemanticsNodes: IntObjectMap<*> = manager.b();
                val nowKeys = nowSemanticsNodes.b;
                val nowValues = nowSemanticsNodes.c;
                val nowMetadata = nowSemanticsNodes.a;
                val lastNowGroup = nowMetadata.size - 2;
                if (lastNowGroup >= 0) {
                    var nowGroup = 0;
                    while (true) {
                        var slots = nowMetadata[nowGroup];
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((nowGroup - lastNowGroup).inv() ushr 31);
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xffL) < 128L) {
                                    val index = (nowGroup shl 3) + slot;
                                    val bounds = nowValues[index] as SemanticsNodeWithAdjustedBounds;
                                    // Each stored copy is built from the node and from the map
                                    // that b() returns now, so the next pass compares against this
                                    // pass's text.
                                    oldSemanticsNodes.i(nowKeys[index],
                                        SemanticsNodeCopy(bounds.a, manager.b()));
                                }
                                slots = slots shr 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (nowGroup == lastNowGroup) {
                            break;
                        }
                        nowGroup++;
                    }
                }

                // x is replaced last, after n and m have used the old root copy.
                manager.x = SemanticsNodeCopy(currentRoot.semanticsOwner.a(), manager.b());
                // y is set false only if the pass reaches this point; an exception anywhere above
                // leaves it unchanged.
                manager.y = false;
            }
            3 -> {
                (target as ListenerSet<Any?>).f(-1, ListenerEvent(23))
            }
            // Kinds 4, 10 and 19 each call b(0), each on a different controller type.
            4 -> (target as CastRowController).b(0)
            5 -> ComponentDialog.b(target as ComponentDialog)
            6 -> (target as ContentGridAdapter.GridViewHolder).G = true
            7 -> {
                val collector = target as DefaultAnalyticsCollector
                val eventTime = collector.B()
                // The same eventTime value is passed to D0 and captured in the AnalyticsEvent, so
                // both carry one value.
                collector.D0(eventTime, 1028, AnalyticsEvent(eventTime, 12))
                collector.o.d()
            }
            8 -> {
                val audioSink = target as DefaultAudioSink
                // n.b() runs only once a0 has reached 300000. Resetting a0 to 0 means it must
                // climb back to that value before n.b() is called again.
                if ((audioSink.a0 >= 300000L)) {
                    audioSink.n.b();
                    audioSink.a0 = 0L;
                }
            }
            9 -> {
                val timeBar = target as DefaultTimeBar
                val timeBarConstant: Int = DefaultTimeBar.b0
                timeBar.f(false)
            }
            10 -> (target as EpisodeRowController).b(0)
            11 -> (target as HlsSampleStreamWrapper.Callback).f()
            12 -> (target as MediaController).a()
            13 -> {
                val wrapper = target as PlaybackVideoGraphWrapper
                // Each run lowers q by exactly one.
                wrapper.q -= 1;
            }

            14 -> {
                val playerControlView = target as PlayerControlView
                val floatValues: FloatArray = PlayerControlView.S0
                playerControlView.r()
            }
            15 -> {
                val playerView = target as PlayerView
                // invalidate only schedules a redraw of the PlayerView; no drawing happens inside
                // this call.
                playerView.invalidate()
            }
            16 -> {
                val registry = target as ProcessLifecycleOwner
                val mRegistry: LifecycleRegistry = registry.o
                val processOwner: ProcessLifecycleOwner = ProcessLifecycleOwner.r
                // The pause check comes first so that, when k and j are both 0 in one run, l is
                // set here and the stop check below also passes. That run dispatches ON_PAUSE and
                // then ON_STOP.
                if (registry.k == 0) {
                    registry.l = true
                    mRegistry.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs l to be set, either just now or by an earlier run; j being 0 alone
                // does not stop when k is nonzero and l is still false.
                if (registry.j == 0 && registry.l) {
                    mRegistry.f(Lifecycle.Event.ON_STOP)
                    registry.m = true
                }
            }

            17 -> RippleHostView.a(target as RippleHostView)

            // quit stops the thread's looper, and messages still queued on it are not processed.
            18 -> (target as HandlerThread).quit()
            19 -> (target as SeasonChipController).b(0)
            20 -> {
                val view = target as View
                val imm =
                    view.context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            21 -> {
                val surfaceView = target as SphericalGLSurfaceView
                // Listeners are told only when an old Surface exists; p and q are released and
                // nulled either way.
                val oldSurface: Surface? = surfaceView.q
                if (oldSurface != null) {
                    // A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                    // removed during the callbacks do not disturb this loop.
                    val surfaceListenerIter =
                        (surfaceView.j as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>).iterator();
                    while (surfaceListenerIter.hasNext()) {
                        val listener = surfaceListenerIter.next();
                        listener.B();
                    }
                }
                // Release happens only after every listener has been notified, so listeners hear
                // about the Surface before it is released.
                surfaceView.p?.release();
                oldSurface?.release();
                // Nulling both fields means a later run of this job finds no Surface, skips the
                // notification and releases nothing.
                surfaceView.p = null;
                surfaceView.q = null;
            }
            22 -> {
                val source = target as SsMediaSource
                val sourceConstant: Int = SsMediaSource.L
                source.f0();
            }
            23 -> (target as Toolbar).o()
            24 -> {
                val exoPlayer = target as ExoPlayer
                try {
                    // Any Throwable from a() is caught and handed to ResultKt.a instead of
                    // propagating directly out of run.
                    exoPlayer.a()
                } catch (e: Throwable) {
                    ResultKt.a(e)
                }
            }

            else -> {
                val initializer = target as WorkInitializer
                // Posts a GuardedTask of kind 23 that wraps the same initializer, through
                // initializer.d.c.
                initializer.d.c(GuardedTask(23, initializer))
            }
        }
    }
}
