/*
 * Supplier whose get builds a new value on each call, chosen by kind. Kind 0 returns
 * ImmutableSet.of(), 1 a new ImmutableRangeSet.Builder, 2 ImmutableList.of(), and 3 to 5 a
 * SimpleDateFormat with a date-time, date-minute or time-only pattern.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.ralrizo.mertstreamtv.ui.theme.CommonComponentsKt;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class FactorySupplier2 implements Supplier {
    public final int kind;

    public FactorySupplier2(int kind) {
        this.kind = kind;
    }

    public final Object get() {
        switch (this.kind) {
            case 0:
                return ImmutableSet.of();
            case 1: {
                ImmutableRangeSet rangeSet = ImmutableRangeSet.of();
                return new ImmutableRangeSet.Builder<>();
            }
            case 2:
                return ImmutableList.of();
            case 3: {
                Object timestampParser = CommonComponentsKt.getTimestampParser();
                // A new SimpleDateFormat is made per call because instances carry mutable parse
                // state and are not safe to share between threads. The default locale is read at
                // call time.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                return dateTimeFormat;
            }
            case 4: {
                Object timestampParser = CommonComponentsKt.getTimestampParser();
                SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return dateMinuteFormat;
            }
            // Any kind above 4, and any negative kind, lands here and yields the "HH:mm" format.
            default: {
                Object timestampParser = CommonComponentsKt.getTimestampParser();
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat;
            }
        }
    }
}
