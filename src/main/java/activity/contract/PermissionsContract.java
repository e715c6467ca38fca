package activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import app.collections.CollectionHelpers;

import content.ContextPermissions;

import app.contract.ResultContract;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionsContract extends ResultContract {
  // This method is used to create an Intent to request a set of permissions.
  @Override
  public Intent createIntent(ComponentActivity context, Object input) {
    String[] inputType = (String[]) input;
    Intrinsics.checkNotNullParameter(context, "context");
    Intent permInput = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", inputType);
    Intrinsics.checkNotNullExpressionValue(permInput, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
    return permInput;
  }

  @Override
  public Object parseResult(Intent result, int resultCode) {
    // A non-OK result code, a null intent, or either missing extra yields this empty map.
    Map map = MapsKt.emptyMap();
    // This method is used to parse the result of a permission request.
    if (resultCode == Activity.RESULT_OK && result != null) {
        // Extract the array of requested permissions
        String[] permissions = result.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        // Extract the grant results for each permission
        int[] grantResults = result.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Proceed only if both permissions and their grant statuses are available
        if (grantResults != null && permissions != null) {
            // Convert int grant results into boolean values (true if permission is granted)
            ArrayList mappedGrantResults = new ArrayList(grantResults.length);
            for (int e : grantResults) {
                mappedGrantResults.add(e == PackageManager.PERMISSION_GRANTED);
            }
            // Filter out any null permissions to ensure safety during processing
            ArrayList filteredPermissions = new ArrayList();
            // Nulls are removed from permissions but not from the grant results. After a null the
            // pairs shift: [a, null, b] with [granted, denied, granted] gives a=true, b=false.
            for (String e : permissions) {
                if (e != null) {
                    filteredPermissions.add(e);
                }
            }
            // Pair each permission with its corresponding grant result into a map structure

            Iterator mPerms = filteredPermissions.iterator();
            Iterator mPermsValues = mappedGrantResults.iterator();
            ArrayList pairs = new ArrayList(
                Math.min(CollectionHelpers.sizeOf(filteredPermissions),
                    CollectionHelpers.sizeOf(mappedGrantResults)));

            // Pairing stops at the shorter list, so surplus permissions or grant results are
            // dropped.
            while (mPerms.hasNext() && mPermsValues.hasNext()) {
                Object o1 = mPerms.next();
                Object o2 = mPermsValues.next();
                pairs.add(new Pair(o1, o2));
            }

            return MapsKt.toMap(pairs);
        }
    }
    return map;
  }
  // Returns the result at once when every requested permission is already granted
  @Override
  public ValueBox getSynchronousResult(ComponentActivity context, Object input) {
    String[] permissions = (String[]) input;
    Intrinsics.checkNotNullParameter(context, "context");

    // An empty request returns an empty map at once, without launching anything.
    if (permissions.length == 0) {
      return new ValueBox(MapsKt.emptyMap());
    } else {
      String[] requested = permissions;
      int count = permissions.length;

      String permission;
      for(int index = 0; index < count; ++index) {
        permission = requested[index];
        // Any permission not granted returns null, which means no synchronous result is available.
        if (ContextPermissions.checkSelfPermission(context, permission) != 0) {
          return null;
        }
      }

      int capacity = MapsKt.mapCapacity(permissions.length);
      // The capacity is at least 16. Insertion order follows the input, and duplicate permissions
      // collapse into one entry.
      LinkedHashMap grants = new LinkedHashMap(capacity < 16 ? 16 : capacity);

      for(int index = 0; index < count; ++index) {
        permission = requested[index];
        grants.put(permission, Boolean.TRUE);
      }

      return new ValueBox(grants);
    }
  }
}
