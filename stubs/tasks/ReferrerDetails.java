// Stand-in for the install referrer library's referrer details.
package tasks;

import android.os.Bundle;

public final class ReferrerDetails {
    public final int kind;
    public final Bundle bundle;

    public ReferrerDetails(int kind, Bundle bundle) {
        this.kind = kind;
        this.bundle = bundle;
    }

    public String getInstallReferrer() {
        return bundle == null ? null : bundle.getString("install_referrer");
    }
}
