/*
 * Runs the onboarding flow: it picks a background from remote config, fills a ViewPager2 with
 * onboarding pages, draws one indicator dot per page, and logs tutorial start and completion to
 * Firebase Analytics. The close button, the pager advancer and the page-change callback are all
 * handed this activity, and advanceOrFinish either moves to the next page or, past the last one,
 * opens WorldClockActivity and finishes. On Android O and later a widget-pin broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, with the widgetPinReceiver field linking
 * the two.
 */
package tm.app.worldClock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.PagerAdvancer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.LogEvent;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import compat.ReceiverCompat;

import pager.PagerDotsCallback;

import app.config.RemoteConfig;

import app.holder.RemoteConfigHolder;

import configstore.ConfigCache;
import configstore.ParameterReader;

import app.clock.ui.OnboardingAdapter;
import app.clock.ui.OnboardingPageClickListener;

import widgetpin.WidgetPinReceiver;

public class OnboardingActivity extends Activity {
  /**
   * Flag value passed when registering the receiver on releases older than Tiramisu, where the
   * not-exported flag is not used.
   */
  public static final int FLAGS_NONE = 0;
  /**
   * Stays null below Android O because it is only created there, and onDestroy relies on that null
   * to skip unregistering.
   */
  public WidgetPinReceiver widgetPinReceiver;
  /**
   * One indicator dot per adapter page, in page order, so a page index maps straight to its dot.
   */
  public ImageView[] dotViews;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_onboarding);

    // Look up the background in the active values first, then in the defaults
    RemoteConfig settings = new RemoteConfigHolder(this).remoteConfig;
    String background = "";
    if (settings != null) {
      ParameterReader valueHandler = settings.parameterReader;
      ConfigCache activeCache = valueHandler.activeCache;
      // A value from the active cache is reported through notifyRead, and a default value is used
      // without that report. When neither cache has the key, the miss is logged and background
      // stays empty.
      String activeValue = ParameterReader.getCachedString(activeCache, "ux_onboarding_background");
      if (activeValue != null) {
        valueHandler.notifyRead(ParameterReader.snapshotOf(activeCache), "ux_onboarding_background");
        background = activeValue;
      } else {
        String defaultValue = ParameterReader.getCachedString(valueHandler.defaultsCache, "ux_onboarding_background");
        if (defaultValue != null) {
          background = defaultValue;
        } else {
          ParameterReader.logMissing("ux_onboarding_background", "String");
        }
      }
    }
    int resBackground = 0;

    // Only the two listed strings pick a drawable. An empty or any other value leaves
    // resBackground at 0, and the layout keeps its own background.
    switch (background) {
      case "dark_blue":
        resBackground = R.drawable.onboarding_background_dark_blue_gradient;
        break;
      case "ligth_blue":
        resBackground = R.drawable.onboarding_background_light_blue_gradient;
        break;
    }

    if (resBackground != 0) {
      findViewById(R.id.activityLayout).setBackground(getDrawable(resBackground));
    }

    ViewPager2 viewPager = findViewById(R.id.viewPager);
    OnboardingAdapter pagerAdapter = new OnboardingAdapter(this, new PagerAdvancer(this, 8, viewPager));
    viewPager.setAdapter(pagerAdapter);

    findViewById(R.id.buttonClose).setOnClickListener(new OnboardingPageClickListener(this, viewPager));

    LinearLayout pagerDots = findViewById(R.id.pagerDots);
    // Sized from the adapter's page list. Marking dot 0 as selected below requires at least one
    // page.
    dotViews = new ImageView[pagerAdapter.pageTypes.size()];
    for (int i = 0; i < dotViews.length; i++) {
      dotViews[i] = new ImageView(this);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
      );
      params.setMargins(5, 0, 5, 0);

      dotViews[i].setLayoutParams(params);
      dotViews[i].setImageResource(R.drawable.pager_dot_unselected);

      pagerDots.addView(dotViews[i]);
    }
    // Page 0 is the first page shown, so its dot starts selected.
    dotViews[0].setImageResource(R.drawable.pager_dot_selected);

    viewPager.registerOnPageChangeCallback(new PagerDotsCallback(this));

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      IntentFilter filter = new IntentFilter("WidgetHelper.pinWidget");
      widgetPinReceiver = new WidgetPinReceiver(this, viewPager);

      // On Tiramisu and later the receiver is registered as not exported. Older releases pass no
      // flags.
      ReceiverCompat.registerReceiver(this,
          widgetPinReceiver,
          filter,
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : FLAGS_NONE
      );
    }

    MeasurementClient measurement = FirebaseAnalytics.getInstance(this).measurement;
    measurement.logEvent(new LogEvent(measurement, null, "tutorial_begin", null, false));
  }

  @Override
  public void onResume() {
    super.onResume();

    ViewPager2 viewPager = findViewById(R.id.viewPager);

    // Every page whose type is 1000 is rebound on each resume, while other pages are left as they
    // are.
    if (viewPager.getAdapter() != null) {
      OnboardingAdapter pagerAdapter = (OnboardingAdapter)viewPager.getAdapter();

      for (int i = 0; i < pagerAdapter.pageTypes.size(); i++) {
        if (pagerAdapter.pageTypes.get(i) == 1000) {
          pagerAdapter.itemObservable.notifyItemChanged(i);
        }
      }
    }
  }

  public void advanceOrFinish(ViewPager2 viewPager) {
    int currentIndex = viewPager.getCurrentItem();
    OnboardingAdapter adapter = (OnboardingAdapter)viewPager.getAdapter();

    if (adapter == null) {
      return;
    }

    // The index is increased before the check. With three pages, leaving page 2 gives 3, which is
    // not below 3, so the tutorial ends instead of moving.
    if (++currentIndex < adapter.pageTypes.size()) {
      viewPager.setCurrentItem(currentIndex);
    } else {
      MeasurementClient measurement = FirebaseAnalytics.getInstance(this).measurement;
      measurement.logEvent(new LogEvent(measurement, null, "tutorial_complete", null, false));
      // Completion is logged first, then the main clock screen is started and this activity is
      // finished, so it is removed from the back stack.
      Intent intent = new Intent(getApplicationContext(), WorldClockActivity.class);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (widgetPinReceiver != null) {
      unregisterReceiver(widgetPinReceiver);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Notifications are refreshed whatever the request code or grant results were.
    NotificationClock.updateNotifications(this);
  }
}
