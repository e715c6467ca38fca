// Stand-in for the completion listener of the review flow: logs how the flow ended.
package reviewcallbacks;

import android.util.Log;

import com.google.android.gms.internal.ads.Task;

public final class CompletionListener implements TaskCompleteListener {
    public final int kind;

    public CompletionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        Log.i("PlayCore", "Review flow finished, success " + task.isSuccessful());
    }
}
