// Stand-in for the Play Core task completion listener.
package reviewcallbacks;

import com.google.android.gms.internal.ads.Task;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
