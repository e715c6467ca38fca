// Stand-in for androidx ActivityCompat.requestPermissions: hands on to the platform request.
package compat;

import android.app.Activity;

public final class PermissionRequester {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike ActivityCompat, there is no path below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
