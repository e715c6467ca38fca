// Stand-in for androidx ContextCompat.checkSelfPermission: asks the platform for this process.
package content;

import android.content.Context;
import android.os.Process;

public final class ContextPermissions {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
