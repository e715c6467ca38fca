/*
 * Shows the saved clocks in a list that can be reordered by dragging. The drag helper is attached
 * once in onCreate. The list is rebuilt from preferences on every resume with that same helper
 * passed in, so the data is reloaded each time the screen returns and any selection is cleared.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import touch.DragHelper;

import java.util.ArrayList;

import app.clock.ui.ClockConfig;
import app.clock.ui.ClockListAdapter;
import app.clock.ui.ReorderCallback;

public class ReorderClocksActivity extends Activity {
  public RecyclerView clocksList;
  public DragHelper dragHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reorder_clocks);

    clocksList = findViewById(R.id.clocksList);

    ReorderCallback reorderCallback = new ReorderCallback();
    dragHelper = new DragHelper(reorderCallback);
    dragHelper.attachToList(clocksList);
  }

  @Override
  public void onResume() {
    super.onResume();

    ArrayList<ClockConfig> configList = PreferencesHelper.loadClocks(this);
    WorldClockActivity.setUpClockList(this, clocksList, configList, true, dragHelper, true);
    ((ClockListAdapter)clocksList.getAdapter()).clearSelection();
  }
}
