/*
 * Handles a dialog button by opening the system request to exempt this app's package from battery
 * optimisation, with the result going back to the given activity.
 */
package clocklist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Fix widget button: asks the system to let the app ignore battery optimisation (request code 4).
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int kind;

    public DialogActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI names this app as the one the request is about.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 4);
    }
}
