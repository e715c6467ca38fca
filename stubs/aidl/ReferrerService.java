// Stand-in for the install referrer library's service interface (the Play Store's referrer service).
package aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {
    Bundle getReferrer(Bundle request) throws RemoteException;
}
