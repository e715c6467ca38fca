package activity.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import app.contract.ResultContract;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Helper for combining an Intent with the resultCode.
 */
public final class DirectIntentContract extends ResultContract {
  /**
   * Returns the given Intent unchanged.
   * @param context the context to use
   * @param input the input to use
   * @return the created Intent
   */
  @Override
  public Intent createIntent(ComponentActivity context, Object input) {
      // Cast the input to an Intent
      Intent inputType = (Intent) input;
      // Check that a valid context has been passed
      Intrinsics.checkNotNullParameter(context, "context");
      // Return the Intent
      return inputType;
  }

  /**
   * A method that takes an Intent and an int to create a new Object.
   * @param intent The Intent that will be used to create the new Object.
   * @param resultCode The int that will be used to create the new Object.
   * @return A new Object created from the Intent and int.
   */
  @Override
  public Object parseResult(Intent intent, int resultCode) {
      // Any result code, including a cancellation, is wrapped unchecked, and the intent may be
      // null. The caller must inspect both.
      return new ActivityResult(intent, resultCode);
  }
}
