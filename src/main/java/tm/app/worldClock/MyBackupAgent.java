/*
 * Registers the app's data with the Android backup framework: the default shared preferences file,
 * the "apprater" preferences and the WorldClock.db database. Each helper's key names its data set
 * in the backup.
 */
package tm.app.worldClock;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackupAgent extends BackupAgentHelper {

    @Override
    public final void onCreate() {
        // A unique name for each preferences file
        SharedPreferencesBackupHelper prefs = new SharedPreferencesBackupHelper(this,
                getPackageName() + "_preferences");
        addHelper("default_prefs", prefs);

        prefs = new SharedPreferencesBackupHelper(this, "apprater");
        addHelper("apprater", prefs);

        // FileBackupHelper paths are relative to the app's files directory, so "../databases/"
        // reaches the sibling databases directory.
        FileBackupHelper database = new FileBackupHelper(this, "../databases/WorldClock.db");
        addHelper("WorldClock.db", database);
    }

}
