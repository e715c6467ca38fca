// Stand-in for androidx ComponentActivity: a plain Activity, declarations only.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
