// Stand-in for androidx ActivityResultContract, declarations only.
package app.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

public abstract class ResultContract {
    public abstract Intent createIntent(ComponentActivity context, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    public Object getSynchronousResult(ComponentActivity context, Object input) {
        return null;
    }
}
