// Stand-in for the Play services IObjectWrapper stub, declarations only.
package wrapper;

import android.os.IBinder;

import com.google.android.gms.internal.ads.y9;

public abstract class ObjectWrapperStub extends y9 implements ObjectWrapper {
    public ObjectWrapperStub(String descriptor) {
        super(descriptor);
    }

    public static ObjectWrapper fromBinder(IBinder binder) {
        // Gives null for remote binders, where the real asInterface returns a proxy.
        return binder == null ? null : (ObjectWrapper) binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
    }
}
