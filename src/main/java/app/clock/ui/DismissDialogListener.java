/*
 * Closes the dialog it is attached to, whichever button was pressed.
 */
package app.clock.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
