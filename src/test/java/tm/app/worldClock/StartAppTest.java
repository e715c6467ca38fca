/*
 * Launches the app through a launcher intent under Robolectric, turns what the screen shows into
 * text, and checks the terms dialog that appears first. launch builds and fully sets up
 * LicenseActivity. screen walks the activity's view tree with collectTexts, then walks the tree of
 * the latest dialog if it is still showing, so the printed text and the assertions cover both. The
 * second test clicks the positive button and drains the main looper. It then builds the onboarding
 * activity from the intent the license screen started.
 */
package tm.app.worldClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does (the application comes from the manifest first) and prints
 * what the screen shows. The README's start command runs {@link #startShowsTermsDialog}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * setup() runs create, start and resume, so when it returns the activity has already shown
     * anything it shows on start, such as the dialog the tests read.
     */
    static ActivityController<LicenseActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("tm.app.worldClock", LicenseActivity.class.getName());
        return Robolectric.buildActivity(LicenseActivity.class, intent).setup();
    }

    /**
     * Depth-first walk that adds one line for each visible TextView with non-empty text, tagged
     * with its simple class name, such as "  [TextView] some text". A ViewGroup that is not
     * VISIBLE ends the walk for its branch, so none of its children are printed even if they are
     * set visible themselves.
     */
    static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  [").append(view.getClass().getSimpleName()).append("] ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** What a person sees: the window title, then the texts of the visible views and any dialog. */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("Window: " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")\n");
        collectTexts(activity.getWindow().getDecorView(), out);
        // Only a dialog that is still showing is added, so a dialog dismissed earlier does not
        // print stale text.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            collectTexts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    @Test
    public void startShowsTermsDialog() {
        LicenseActivity activity = launch().get();
        String shown = screen(activity);
        System.out.println(shown);

        // The cast expects the latest dialog to be an AlertDialog, and the button lookups below
        // expect it to have both a positive and a negative button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shown.contains(activity.getString(R.string.license_title)));
        assertTrue(shown.contains("Terms of Service"));
        assertEquals(activity.getString(R.string.license_accept), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.license_refuse), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void acceptingTheTermsOpensOnboarding() {
        LicenseActivity activity = launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper, so anything the click posted has finished
        // before the started intent is read.
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns null when nothing was started, so a click that opens no
        // screen fails at next.getComponent().
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        System.out.println(screen(onboarding));
    }
}
