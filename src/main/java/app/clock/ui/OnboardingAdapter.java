/*
 * Drives the onboarding pager from a list of page types fixed in the constructor. The list holds
 * intro, clock setup, notifications (Android N and later), widget pinning (Android O and later
 * with launcher support) and end. getItemCount and getItemViewType read that list.
 * onCreateViewHolder inflates each page and attaches the listeners that do not depend on data.
 * onBindViewHolder reloads the saved clocks and starts the intro animation on each bind. The
 * listeners reach the pager through the advancer field, and OnboardingClickListener calls
 * pinWidget for the widget buttons.
 */
package app.clock.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.fragment.app.PagerAdvancer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.StringHelpers;

import recycler.AdapterBase;
import touch.DragHelper;
import recycler.ViewHolderBase;

import java.util.ArrayList;

import analytics.Analytics;

import compat.ReceiverCompat;

import common.PreferencesHelper;

import tm.app.worldClock.R;
import tm.app.worldClock.WorldClockActivity;

/**
 * Implements the adapter for the onboarding screen.
 */
public final class OnboardingAdapter extends AdapterBase {

    /**
     * Fragment that shows the onboarding pages
     */
    public final PagerAdvancer advancer;

    /**
     * Page view types in display order, as returned by {@link #getItemViewType(int)}.
     */
    public final ArrayList<Integer> pageTypes = new ArrayList<>();

    /**
     * These values only tag page types; the display order comes from the constructor, not from
     * their numbers, so TYPE_INTRO (1002) is still shown first.
     */
    private static final int TYPE_INTRO = 1002;
    private static final int TYPE_ADD_CLOCKS = 1000;
    private static final int TYPE_ENABLE_NOTIFICATIONS = 1003;
    private static final int TYPE_PLACE_WIDGET = 1001;
    private static final int TYPE_END = 1004;

    /**
     * Constructs new instance of the adapter.
     * It chooses proper onboarding screens types for the current device.
     * @param context Used to check device's features.
     */
    public OnboardingAdapter(Context context, PagerAdvancer advancer) {
        // The click and animation listeners read this through the adapter to move to the next
        // page.
        this.advancer = advancer;
        // The intro and the clock setup screens are always displayed
        pageTypes.add(TYPE_INTRO);
        // Pages are appended in display order, so there are three to five of them. For example, an
        // Android O device whose launcher cannot pin widgets gets intro, add clocks, notifications
        // and end.
        pageTypes.add(TYPE_ADD_CLOCKS);
        // Notification clocks screen on N+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pageTypes.add(TYPE_ENABLE_NOTIFICATIONS);
        }
        // O+ supports widgets pinning if the launcher does
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()) {
            // The && short-circuits, so isRequestPinAppWidgetSupported, which only exists on O and
            // later, is never called on older devices.
            pageTypes.add(TYPE_PLACE_WIDGET);
        }

        // The final screen on which all onboarding flow ends
        pageTypes.add(TYPE_END);
    }

    /**
     * Logs the event first, so a pin attempt is recorded even when it then throws. Both checks
     * below repeat the constructor's condition for adding the widget page, so they pass from that
     * page's buttons. The provider component and a broadcast PendingIntent with action
     * "WidgetHelper.pinWidget" go to ReceiverCompat.requestPinAppWidget.
     */
    public static void pinWidget(Context context, Class cls, String name) {
        Analytics.logEvent(context, "Pin Widget: " + name);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new RuntimeException(StringHelpers.concat("Trying to pin widget with Android ", Build.VERSION.SDK_INT));
        }
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        if (!mAppWidgetManager.isRequestPinAppWidgetSupported()) {
            throw new RuntimeException("Trying to pin widget with unsupporting launcher");
        }
        ComponentName myProvider = new ComponentName(context, cls);
        Intent pinnedWidgetCallbackIntent = new Intent("WidgetHelper.pinWidget");
        // FLAG_IMMUTABLE gives the PendingIntent the mutability flag that Android 12 and later
        // require.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
        ReceiverCompat.requestPinAppWidget(mAppWidgetManager, myProvider, successCallback);
    }

    @Override
    public int getItemCount() {
        return pageTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position must lie in 0..size-1, or ArrayList.get throws.
        return (int) pageTypes.get(position);
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        // View holder is constructed with an onboarding screen root view
        final View root;
        // Only listeners that do not depend on position are attached here, once for each created
        // holder.
        switch (viewType) {
            case TYPE_ADD_CLOCKS:
                root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.onboarding_add_clocks, parent, false);
                break;
            case TYPE_END:
                root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.onboarding_end, parent, false);
                // Tapping anywhere on the end page or its close button advances the pager.
                root.setOnClickListener(new OnboardingClickListener(OnboardingClickListener.CLOSE_ACTIVITY, this));
                root.findViewById(R.id.buttonCloseOnboarding).setOnClickListener(new OnboardingClickListener(OnboardingClickListener.CLOSE_ACTIVITY_BUTTON, this));
                break;
            case TYPE_PLACE_WIDGET:
                root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.onboarding_place_widget, parent, false);
                // Each button pins its own widget provider.
                root.findViewById(R.id.widget_1x1).setOnClickListener(new OnboardingClickListener(OnboardingClickListener.WIDGET_1X1, this));
                root.findViewById(R.id.widget_2x1).setOnClickListener(new OnboardingClickListener(OnboardingClickListener.WIDGET_2X1, this));
                root.findViewById(R.id.widget_4x1).setOnClickListener(new OnboardingClickListener(OnboardingClickListener.WIDGET_4X1, this));
                root.findViewById(R.id.widget_resizable).setOnClickListener(new OnboardingClickListener(OnboardingClickListener.WIDGET_RESIZE, this));
                break;
            case TYPE_ENABLE_NOTIFICATIONS:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.onboarding_enable_notifications, parent, false);
                View analogClockImageView = root.findViewById(R.id.imageViewNotificationsAnalogClock);
                View digitalClockImageView = root.findViewById(R.id.imageViewNotificationsDigitalClock);
                digitalClockImageView.setOnClickListener(new NotificationChoiceClickListener(NotificationChoiceClickListener.ENABLE_DIGITAL));
                analogClockImageView.setOnClickListener(new NotificationChoiceClickListener(NotificationChoiceClickListener.ENABLE_ANALOG));
                // The analog choice is shown only on Android S and later. Visibility is set in
                // both branches.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    analogClockImageView.setVisibility(View.GONE);
                } else {
                    analogClockImageView.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_INTRO:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.onboarding_intro, parent, false);
                break;
            default:
                // Only types from pageTypes reach this method, so this branch means the list and
                // the switch disagree.
                throw new RuntimeException(StringHelpers.concat("Unsupported onboarding page type: ", viewType));
        }
        return new OnboardingViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        View root = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_ADD_CLOCKS:
                View.OnClickListener addClockListener =
                    new NotificationChoiceClickListener(NotificationChoiceClickListener.LAUNCH_ADD_CLOCK);
                RecyclerView clocks = (RecyclerView) root.findViewById(R.id.clocksList);
                ReorderCallback reorderCallback = new ReorderCallback();
                DragHelper dragHelper = new DragHelper(reorderCallback);
                dragHelper.attachToList(clocks);
                // Read again on each bind, so clocks added through AddClockActivity appear when
                // the page is bound again.
                ArrayList userOffsets = PreferencesHelper.loadClocks(root.getContext());
                WorldClockActivity.setUpClockList(root.getContext(), clocks, userOffsets, true, dragHelper, true);
                ((ClockListAdapter) clocks.getAdapter()).clearSelection();
                View plusButton;
                View zeroView;
                // With no clocks, the list and the top add button are hidden and the centered add
                // button is shown. Otherwise the list and top button are shown and the centered
                // one is hidden. The click listener goes only to the visible button.
                if (userOffsets.size() == 0) {
                    clocks.setVisibility(View.INVISIBLE);
                    zeroView = root.findViewById(R.id.buttonAddClock);
                    zeroView.setVisibility(View.INVISIBLE);
                    plusButton = root.findViewById(R.id.buttonAddClockCenter);
                    plusButton.setVisibility(View.VISIBLE);
                } else {
                    clocks.setVisibility(View.VISIBLE);
                    plusButton = root.findViewById(R.id.buttonAddClock);
                    plusButton.setVisibility(View.VISIBLE);
                    zeroView = root.findViewById(R.id.buttonAddClockCenter);
                    zeroView.setVisibility(View.INVISIBLE);
                }
                plusButton.setOnClickListener(addClockListener);
                break;
            case TYPE_INTRO:
                View textView = root.findViewById(R.id.textViewTitle);
                // Tapping the title also advances the pager.
                textView.setOnClickListener(new OnboardingClickListener(OnboardingClickListener.CANCEL_ACTIVITY_BUTTON, this));

                // Fades the title in over 1500 ms.
                Animation anim1 = new AlphaAnimation(0.0f, 1.0f);
                anim1.setDuration(1500);

                // Keeps alpha at 1 from 1500 ms to 2500 ms, a pause before
                // OnboardingAnimationListener advances the pager at the end of the set.
                Animation anim2 = new AlphaAnimation(1.0f, 1.0f);
                anim2.setStartOffset(1500);
                anim2.setDuration(1000);
                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(anim1);
                animation.addAnimation(anim2);
                animation.setAnimationListener(new OnboardingAnimationListener(this));
                textView.startAnimation(animation);
                break;
        }
    }
}
