/*
 * Builds a ContentInfo.Builder for a clip and its source in one static call. ContentInfo exists
 * only from API level 31.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ClipContentInfoFactory {
    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        ContentInfo.Builder builder;
        builder = new ContentInfo.Builder(clip, source);
        return builder;
    }
}
