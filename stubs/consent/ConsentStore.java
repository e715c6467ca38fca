// Stand-in (declaration) for the consent SDK's preference store.
package consent;

import android.content.SharedPreferences;

public final class ConsentStore {
    public SharedPreferences preferences;
}
