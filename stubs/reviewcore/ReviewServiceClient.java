// Stand-in for Play Core's client of the Play Store review service: runs requests on the main thread.
package reviewcore;

import android.os.Handler;
import android.os.Looper;

import tasks.TaskSource;

public final class ReviewServiceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Runnable request, TaskSource source) {
        handler.post(request);
    }
}
