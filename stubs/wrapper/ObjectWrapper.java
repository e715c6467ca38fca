// Stand-in for the Play services IObjectWrapper, declarations only.
package wrapper;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
