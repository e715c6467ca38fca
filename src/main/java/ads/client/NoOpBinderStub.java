/*
 * Subclass of rg in which every method has an empty body and i returns null for any name.
 */
package ads.client;

import com.google.android.gms.internal.ads.mg;
import com.google.android.gms.internal.ads.rg;

import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public final class NoOpBinderStub extends rg {
   @Override
   public final ObjectWrapper i(String name) {
      return null;
   }

   @Override
   public final void c2(ObjectWrapper target, String name) {
   }

   @Override
   public final void b1(mg callback) {
   }

   @Override
   public final void A1(ObjectWrapper target) {
   }

   @Override
   public final void Y2(ObjectWrapper target) {
   }

   @Override
   public final void h0(ObjectWrapper target) {
   }

   /**
    * Declared synchronized, so callers of o1 take this object's lock even though the body is
    * empty.
    */
   @Override
   public final synchronized void o1(ObjectWrapper target) {
   }

   @Override
   public final void O1(ObjectWrapperStub target, int value) {
   }

   @Override
   public final void ˎ() {
   }
}
