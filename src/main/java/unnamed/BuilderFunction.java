/*
 * A Function that takes a Guava builder and returns what one of its methods produces. Kind 0
 * expects an ImmutableSet.Builder and calls k; any other kind expects an ImmutableList.Builder and
 * calls j. A mismatched builder throws ClassCastException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.function.Function;

public final class BuilderFunction implements Function {
    public final int kind;

    public BuilderFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ImmutableSet.Builder) obj).build();
            default:
                return ((ImmutableList.Builder) obj).build();
        }
    }
}
