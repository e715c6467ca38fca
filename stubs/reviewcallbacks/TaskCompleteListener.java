// Stand-in for the Play Core task completion listener.
package reviewcallbacks;

import com.google.android.gms.internal.ads.ag0;

public interface TaskCompleteListener {
    void onComplete(ag0 task);
}
