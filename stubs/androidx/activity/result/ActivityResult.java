// Stand-in for androidx ActivityResult: a result code with its intent, declarations only.
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final Intent intent;
    public final int resultCode;

    public ActivityResult(Intent intent, int resultCode) {
        this.intent = intent;
        this.resultCode = resultCode;
    }
}
