// Stand-in for Play Core's review service: it has a client only where the Play Store is installed.
package review;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import reviewcore.ReviewServiceClient;

import java.util.Locale;

/**
 * Creates the client only when the com.android.vending package is installed, and Logger formats
 * its messages with Locale.US.
 */
public final class ReviewService {
    public static final Logger LOGGER = new Logger();

    public final String packageName;
    public final ReviewServiceClient serviceClient;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        ReviewServiceClient client;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            client = new ReviewServiceClient();
        } catch (PackageManager.NameNotFoundException e) {
            client = null;
        }
        serviceClient = client;
    }

    public static final class Logger {
        public void info(String format, Object[] args) {
            Log.i("PlayCore", String.format(Locale.US, format, args));
        }

        public void error(String message) {
            Log.e("PlayCore", message);
        }
    }
}
