// Stand-in for an ads SDK client listener, declarations only.
package ads.client;

import android.os.IInterface;

public interface ClientListener extends IInterface {
}
