/*
 * Builds a MediaSessionManager.RemoteUserInfo from a pid, uid and package name.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfoFactory {
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(int pid, int uid, String packageName) {
        // The constructor takes the package name first, so the arguments are reordered here.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
