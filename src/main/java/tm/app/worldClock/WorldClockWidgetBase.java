/*
 * Shared logic for clock home-screen widgets: subclasses supply view IDs, layouts and static state
 * through the abstract accessors, and this class reacts to broadcasts. Each widget class keeps one
 * receiver, registered on the application context, for screen-on, screen-off and minute ticks.
 * These events set the interval of a per-class UpdateThread obtained from UpdateScheduler, keyed
 * by the class's update action, and that action triggers redraws through updateWidgets.
 * scheduleUpdate derives the interval from the clocks shown in widgets, cached statically in
 * cachedClocks and dropped on a database-update broadcast.
 */
package tm.app.worldClock;

import common.PreferencesHelper;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import compat.ReceiverCompat;

import app.clock.ui.UpdateThread;
import app.clock.ui.UpdateScheduler;
import app.clock.ui.ClockConfig;

public abstract class WorldClockWidgetBase extends AppWidgetProvider {
	/**
	 * Active clocks shared by all providers; null means "reload on the next scheduleUpdate", which
	 * is how a database-update broadcast forces a fresh read.
	 */
	public static ArrayList cachedClocks;
	/**
	 * Resource strings keyed by resource ID, filled lazily by getCachedString.
	 */
	public static final SparseArray stringCache = new SparseArray();
	public static final HashMap cache = new HashMap();
	// The one receiver registered at runtime for each widget class (each broadcast gets a new provider).
	public static final HashMap receivers = new HashMap();

	/**
	 * The first lookup of an ID reads Resources and stores the text; later calls for the same ID
	 * return the stored string without touching Resources.
	 */
	public static String getCachedString(final Context context, final int id) {
		String val = (String) stringCache.get(id);

		if (val == null) {
			Resources res = context.getResources();
			val = res.getString(id);
			stringCache.put(id, val);
		}

		return val;
	}

	public static ArrayList getActiveClocks(final Context context) {
		ArrayList clocks = PreferencesHelper.loadClocks(context);

		// Walks backwards so removing index i never shifts an entry not yet visited; e.g. [A
		// shown, B hidden, C hidden] removes C at i=2, then B at i=1, leaving [A].
		for (int i = clocks.size() - 1; i >= 0; i--) {
			ClockConfig c = (ClockConfig) clocks.get(i);

			if (!c.displayInWidget) {
				clocks.remove(i);
			}
		}

		return clocks;
	}

	/**
	 * True when the global offset or any single clock's minutesOffset is non-zero; with an empty
	 * list only the global offset decides.
	 */
	public static boolean hasOffset(final Context context, final ArrayList clocks, final SharedPreferences prefs) {
		boolean hasOffset = WorldClockPreferencesActivity.getGlobalOffsetMinutes(context, prefs) != 0;
		int i = 0;
		while (i < clocks.size()) {
			ClockConfig c = (ClockConfig) clocks.get(i);
			if (c.minutesOffset != 0) {
				hasOffset = true;
			}
			i++;
		}
		return hasOffset;
	}

	public abstract long getUpdateInterval();
	public abstract AppWidgetManager getWidgetManager();
	public abstract void setUpdateInterval(long interval);
	public abstract void setWidgetManager(AppWidgetManager manager);
	public abstract void setRegistered(boolean registered);
	public abstract void resetCycleIndex();
	public abstract String getUpdateAction();
	public abstract int[] getTitleIds();
	public abstract int getMaxItems();
	public abstract boolean isRegistered();
	public abstract int[] getClockIds();
	public abstract RemoteViews buildViews(final Context context);

	public long lastUpdateTime = 0L;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		// The base class dispatches the standard widget actions here, so onUpdate, onEnabled and
		// onDisabled run before the custom handling below.
		try {
			super.onReceive(context, intent);
		} catch (NullPointerException e) {
			return;
		}

		// Static state is lost when the process restarts, so the first broadcast after that
		// re-registers receivers and forces a redraw; not after onDisabled has just unregistered them.
		if (!isRegistered() && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
			Log.d("WorldClockWidgetBase", "Re-registering broadcasts");
			registerReceivers(context);
			scheduleUpdate(context);
			updateWidgets(context, true);
		}

		if (getUpdateAction().equals(intent.getAction())) {
			updateWidgets(context, false);
		} else if ("android.intent.action.TIME_TICK".equals(intent.getAction())) {
			scheduleUpdate(context);
		} else if ("app.worldClock.DATABASE_UPDATE".equals(intent.getAction())) {
			// Clearing the cache makes the scheduleUpdate call below reload the clock list; the
			// redraw only happens if this class has at least one widget placed.
			cachedClocks = null;
			int[] ids = null;

			if (getWidgetManager() == null) {
				try {
					AppWidgetManager wm = AppWidgetManager.getInstance(context);
					setWidgetManager(wm);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}

			if (getWidgetManager() != null) {
				try {
					ids = getWidgetManager().getAppWidgetIds(
							new android.content.ComponentName(context, this.getClass()));
				} catch (RuntimeException re) {
					// ignored: no widget ids available
				}
			}

			if (ids != null && ids.length > 0) {
				scheduleUpdate(context);
				updateWidgets(context, true);
			}
		} else if ("android.intent.action.SCREEN_ON".equals(intent
				.getAction())) {
			scheduleUpdate(context);
			updateWidgets(context, false);
		} else if ("android.intent.action.SCREEN_OFF".equals(intent
				.getAction())) {
			UpdateScheduler scheduler = UpdateScheduler.instance;
			String updateAction = getUpdateAction();
			UpdateThread thread = scheduler
					.getOrCreate(context, this.getClass(), updateAction);

			synchronized (thread) {
				// Returns early when the thread is already on the long interval, so repeated
				// screen-off events do not interrupt it again.
				if (thread.interval == 864000000L) {
					return;
				}

				thread.interval = 864000000L;
			}

			thread.interrupt();
		} else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(
				intent.getAction())) {
			if (isRegistered()) {
				// drop the previous registration before registering again
				setRegistered(false);

				try {
					Context appContext = context.getApplicationContext();
					// when this object is the one kept, registerReceivers has to register it again
					receivers.remove(getClass(), this);
					appContext.unregisterReceiver(this);
				} catch (Throwable e) {
				}
			}

			registerReceivers(context);
			scheduleUpdate(context);
			updateWidgets(context, true);
		}
	}

	@Override
	public final void onDisabled(final Context context) {
		super.onDisabled(context);
		Log.d("WorldClockWidgetBase", "onDisabled");

		if (isRegistered()) {
			setRegistered(false);

			try {
				Context appContext = context.getApplicationContext();
				// Unregisters the instance stored for this class, which need not be the provider
				// handling this broadcast.
				appContext.unregisterReceiver((android.content.BroadcastReceiver) receivers.remove(getClass()));
			} catch (Throwable e) {
			}
		}

		UpdateScheduler scheduler = UpdateScheduler.instance;
		String updateAction = getUpdateAction();
		HashMap threads = scheduler.threads;
		// Holds the scheduler's map lock while removing, so the thread for this action is taken
		// out and marked stopped before any other access to the map.
		synchronized (threads) {
			UpdateThread thread = (UpdateThread) scheduler.threads.remove(updateAction);
			if (thread != null) {
				thread.stopped = true;
				thread.interrupt();
			}
		}
	}

	@Override
	public final void onEnabled(final Context context) {
		super.onEnabled(context);
		Log.d("WorldClockWidgetBase", "onEnabled");
		registerReceivers(context);
		scheduleUpdate(context);
	}

	/**
	 * Allows one runtime receiver per widget class: if the class already has an entry, only the
	 * flag is set. The entry is stored before registering, and the application context is used so
	 * the registration is not tied to the broadcast's context.
	 */
	public final void registerReceivers(final Context context) {
		try {
			if (receivers.containsKey(getClass())) {
				setRegistered(true);
				return;
			}
			receivers.put(getClass(), this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.SCREEN_ON");
			filter.addAction("android.intent.action.SCREEN_OFF");
			filter.addAction("android.intent.action.TIME_TICK");
			if (android.os.Build.VERSION.SDK_INT >= 33) {
				ReceiverCompat.registerReceiver(context.getApplicationContext(), this, filter);
			} else {
				context.getApplicationContext().registerReceiver(this, filter);
			}
		} catch (Throwable e) {
			IntentFilter timeTick = new IntentFilter();
			timeTick.addAction("android.intent.action.TIME_TICK");
		}

		// Reached after both success and a caught failure, so the flag is set even if registration
		// threw.
		setRegistered(true);
	}

	public final void scheduleUpdate(final Context context) {
		// Clearing the interval first makes the branch below run on every call, so the interval is
		// always recomputed from the current clock list.
		setUpdateInterval(0L);
		long requestedInterval = getUpdateInterval();

		if (requestedInterval <= 0L) {
			if (cachedClocks == null) {
				cachedClocks = getActiveClocks(context);
			}

			// More clocks than fit means the widget cycles through pages at the user's interval,
			// parsed with a US integer format: "7500" gives 7500 ms, while text that cannot be
			// parsed keeps the 5000 ms default. Otherwise it refreshes once a minute and the cycle
			// restarts at the first page.
			if (cachedClocks == null || cachedClocks.size() > getMaxItems()) {
				NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);
				numberFormat.setGroupingUsed(false);
				SharedPreferences prefs = PreferencesHelper.getPreferences(context);
				String value = prefs.getString(context.getString(R.string.pref_widget_cycle_interval_key), "5000");
				long interval = 5000L;
				try {
					Number num = numberFormat.parse(value);
					Objects.requireNonNull(num);
					interval = num.intValue();
				} catch (ParseException ignored) {
				}
				setUpdateInterval(interval);
			} else {
				setUpdateInterval(60000L);
				resetCycleIndex();
			}

			requestedInterval = getUpdateInterval();
		}

		UpdateScheduler scheduler = UpdateScheduler.instance;
		String updateAction = getUpdateAction();
		UpdateThread thread = scheduler
				.getOrCreate(context, this.getClass(), updateAction);

		synchronized (thread) {
			// The thread is interrupted only when its interval actually changes, so an unchanged
			// interval leaves it undisturbed.
			if (thread.interval == requestedInterval) {
				return;
			}

			thread.interval = requestedInterval;
		}

		thread.interrupt();
	}

	public final void updateWidgets(final Context context,
			final boolean forceUpdate) {
		AppWidgetManager appWidgetManger = getWidgetManager();
		int[] ids = null;

		if ((appWidgetManger == null)
				&& (context != null)) {
			try {
				appWidgetManger = AppWidgetManager.getInstance(context);
				setWidgetManager(appWidgetManger);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		if (appWidgetManger == null) {
			Log.w("WorldClockWidgetBase", "AppWidgetManager is NULL");
			return;
		}

		try {
			ids = appWidgetManger
					.getAppWidgetIds(new android.content.ComponentName(context,
							this.getClass()));
		} catch (RuntimeException re) {
			// ignored: handled by the null check below
		}
		if (ids == null) {
			Log.w("WorldClockWidgetBase", "Widgets list is NULL");
			return;
		}
		if (ids.length == 0) {
			return;
		}

		// Debounce non-forced updates
		if (!forceUpdate) {
			long now = System.currentTimeMillis();
			if (now - lastUpdateTime < 500) {
				Log.d("WorldClockWidgetBase", "Frequent update ignored");
				lastUpdateTime = now;
				return;
			}
			lastUpdateTime = now;
		}

		// One RemoteViews is built and sent to every widget ID of this class; a failure on one ID
		// is logged and the loop continues with the rest.
		RemoteViews view = buildViews(context);

		for (int id : ids) {
			try {
				appWidgetManger.updateAppWidget(id, view);
			} catch (RuntimeException re) {
				Log.e("WorldClockWidgetBase", "Failed to update widget", re);
				re.printStackTrace();
			}
		}
	}

	@Override
	public final void onUpdate(final Context context,
			final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d("WorldClockWidgetBase", "onUpdate");
		// Keeps the manager handed in by the framework so later updates do not need to look it up.
		setWidgetManager(appWidgetManager);
		scheduleUpdate(context);
		updateWidgets(context, true);
	}
}
