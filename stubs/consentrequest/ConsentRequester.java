// Stand-in for the consent SDK's request runner; its executor is the main thread.
package consentrequest;

import android.os.Handler;
import android.os.Looper;

import h4.ConsentStatus;

import java.util.concurrent.Executor;

public final class ConsentRequester {
    public final ConsentStatus info;
    public final Object executor;

    public ConsentRequester(ConsentStatus info) {
        this.info = info;
        final Handler main = new Handler(Looper.getMainLooper());
        final Executor post = main::post;
        executor = post;
    }
}
