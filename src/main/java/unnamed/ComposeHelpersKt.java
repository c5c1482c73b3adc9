/*
 * Static helpers for the composable screens and the media code: string-building shortcuts,
 * hash-combining steps, fixed sequences of composer calls, and release of closeable or platform
 * resources. No method keeps state. Each one works only on its arguments and returns or changes
 * what it is given. Helpers that take a StringBuilder append to the caller's builder in argument
 * order. Helpers that start a new builder from their first String parameter throw
 * NullPointerException when that string is null, because new StringBuilder(null) throws; a null
 * appended later becomes the text "null".
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.session.PlayerInfo;

import com.google.android.gms.internal.play_billing.zzfc;
import com.ralrizo.mertstreamtv.AppStrings;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ContextScope;

public abstract class ComposeHelpersKt {
    /**
     * Builds one Format from the builder and hands it to trackOutput.format in a single call, so
     * every call passes a newly constructed Format.
     */
    public static void writeFormat(Format.Builder builder, TrackOutput trackOutput) {
        trackOutput.format(new Format(builder));
    }

    /**
     * Tries each known resource kind in order and stops at the first match. A null argument
     * matches none of the instanceof checks and reaches the final branch, which throws
     * IllegalArgumentException.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The process-wide common pool is never shut down here, because that would affect
            // every other user of the pool; for it the branch returns at once.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day steps until termination is reported. The first interrupt
                    // escalates to shutdownNow, and later interrupts change nothing. The loop
                    // keeps waiting either way, so this branch finishes only after the executor
                    // has terminated.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt status that the catch block consumed, so code further
                    // up still sees that the thread was interrupted.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else {
            if (!(autoCloseable instanceof MediaDrm)) {
                throw new IllegalArgumentException();
            }
            ((MediaDrm) autoCloseable).release();
        }
    }

    public static void appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static StringBuilder concatFiveToBuilder(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Adds first and second to the result of zzfc.x(value). Int addition wraps on overflow instead
     * of failing. hashCombine4 below adds a third term in the same way.
     */
    public static int hashCombine3(int value, int first, int second) {
        return zzfc.x(value) + first + second;
    }

    public static int hashCombine4(int value, int first, int second, int third) {
        return zzfc.x(value) + first + second + third;
    }

    /**
     * One multiply-accumulate hash step: the value's hash is added to the running hash and the sum
     * is multiplied. For example, hash 1, multiplier 31 and value 0L give (0 + 1) * 31 = 31. The
     * TextStyle, String, List and Boolean variants below use the same formula, and overflow wraps
     * silently.
     */
    public static int hashCombineLong(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static int hashCombineStyle(int hash, int multiplier, TextStyle textStyle) {
        return (textStyle.hashCode() + hash) * multiplier;
    }

    /**
     * Example: hash 1, multiplier 31 and "a" (hash code 97) give (97 + 1) * 31 = 3038. A null
     * String throws NullPointerException, and so does a null TextStyle or List in the neighbouring
     * variants.
     */
    public static int hashCombineString(int hash, int multiplier, String str) {
        return (str.hashCode() + hash) * multiplier;
    }

    public static int hashCombineList(int hash, int multiplier, List list) {
        return (list.hashCode() + hash) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false. With hash 0 and multiplier 31, true
     * yields 1231 * 31 = 38161.
     */
    public static int hashCombineBoolean(boolean flag, int hash, int multiplier) {
        return (Boolean.hashCode(flag) + hash) * multiplier;
    }

    /**
     * Wraps the scope in a canceller, hands it to composerImpl.E, and returns that same instance,
     * so the caller holds the very object the composer was given.
     */
    public static CompositionScopedCoroutineScopeCanceller recordCanceller(ContextScope contextScope, ComposerImpl composerImpl) {
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(contextScope);
        composerImpl.E(compositionScopedCoroutineScopeCanceller);
        return compositionScopedCoroutineScopeCanceller;
    }

    /**
     * playerInfo is only dereferenced through getClass(), which throws NullPointerException when
     * it is null. The builder is seeded from info, not from playerInfo.
     */
    public static PlayerInfo.Builder copyPlayerInfoBuilder(PlayerInfo playerInfo, PlayerInfo info) {
        playerInfo.getClass();
        return new PlayerInfo.Builder(info);
    }

    /**
     * Calls U(false), L(key) and f() on the composer in that fixed order and returns what f()
     * gives. rememberKeyedFlag differs only in passing its own flag to U.
     */
    public static Object rememberKeyed(ComposerImpl composerImpl, int key) {
        composerImpl.U(false);
        composerImpl.L(key);
        return composerImpl.f();
    }

    public static Object rememberKeyedFlag(ComposerImpl composerImpl, boolean flag, int key) {
        composerImpl.U(flag);
        composerImpl.L(key);
        return composerImpl.f();
    }

    /**
     * The two ints come first in the parameter list but end up between the strings. For example,
     * first 3 and second 4 with "a", "b" and "c" give "a3b4c".
     */
    public static String concatWithInts(int first, int second, String str, String str2, String str3) {
        return new StringBuilder(str).append(first).append(str2).append(second).append(str3).toString();
    }

    /**
     * Appends str before value, the reverse of the parameter order: value 7 and "n=" on an empty
     * builder give "n=7". It returns the builder's whole content, not only the appended part, and
     * the builder keeps that text.
     */
    public static String appendIntAndString(int value, String str, StringBuilder sb) {
        sb.append(str);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Emits a spacer sized by SizeKt.i(companion, height) through composerImpl, then returns the
     * string that AppStrings.get gives for id through labelComposer. The spacer is always emitted
     * before the label is looked up.
     */
    public static String spacerAndLabel(Modifier.Companion companion, float height, ComposerImpl composerImpl, int id, ComposerImpl labelComposer) {
        SpacerKt.a(composerImpl, SizeKt.i(companion, height));
        return AppStrings.get(labelComposer, id);
    }

    /**
     * Example: "x", 5 and '%' give "x5%".
     */
    public static String concatStringIntChar(String str, int value, char suffix) {
        return new StringBuilder(str).append(value).append(suffix).toString();
    }

    public static String concatStringIntString(String str, int value, String str2) {
        return new StringBuilder(str).append(value).append(str2).toString();
    }

    public static String concatTwoStrings(String str, String str2) {
        return str + str2;
    }

    /**
     * Both strings stay in the caller's builder after the call, and the builder's full content is
     * returned.
     */
    public static String appendTwoAndBuild(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendFourAndBuild(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Same layout as concatWithInts, but returns the open builder so the caller can append more.
     */
    public static StringBuilder buildStringWithInts(int first, int second, String str, String str2, String str3) {
        return new StringBuilder(str).append(first).append(str2).append(second).append(str3);
    }

    /**
     * Example: 42L with "(" and ")" gives a builder holding "(42)".
     */
    public static StringBuilder buildStringWithLong(long value, String str, String str2) {
        return new StringBuilder(str).append(value).append(str2);
    }

    public static StringBuilder buildFiveStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Passes the policy to Updater.b with ComposeUiNode.Companion.f, then passes the locals map
     * with Companion.e, each on its own composer. It returns Companion.g whatever the input.
     * rowSetMeasurePolicy and setMeasurePolicy run the identical sequence for other policy types.
     */
    public static Function2 columnSetMeasurePolicy(ComposerImpl composerImpl, ColumnMeasurePolicy columnMeasurePolicy, ComposerImpl localsComposer, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.b(composerImpl, columnMeasurePolicy, ComposeUiNode.Companion.f);
        Updater.b(localsComposer, persistentCompositionLocalMap, ComposeUiNode.Companion.e);
        return ComposeUiNode.Companion.g;
    }

    public static Function2 rowSetMeasurePolicy(ComposerImpl composerImpl, RowMeasurePolicy rowMeasurePolicy, ComposerImpl localsComposer, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.b(composerImpl, rowMeasurePolicy, ComposeUiNode.Companion.f);
        Updater.b(localsComposer, persistentCompositionLocalMap, ComposeUiNode.Companion.e);
        return ComposeUiNode.Companion.g;
    }

    public static Function2 setMeasurePolicy(ComposerImpl composerImpl, MeasurePolicy measurePolicy, ComposerImpl localsComposer, PersistentCompositionLocalMap persistentCompositionLocalMap) {
        Updater.b(composerImpl, measurePolicy, ComposeUiNode.Companion.f);
        Updater.b(localsComposer, persistentCompositionLocalMap, ComposeUiNode.Companion.e);
        return ComposeUiNode.Companion.g;
    }

    /**
     * Casting to Object selects append(Object), which appends the String.valueOf form of whatever
     * Color.j returns; str follows it.
     */
    public static void appendColorAndString(long color, String str, StringBuilder sb) {
        sb.append((Object) Color.j(color));
        sb.append(str);
    }
}
