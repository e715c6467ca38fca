/*
 * Records install and referrer details as Firebase Analytics user properties and prepares Remote
 * Config. logInstallAndReferrer sets the install time, install age, SDK level and brand, then
 * hands off to initializeReferrerTracker. That method starts an install-referrer connection on the
 * first run only and turns any stored referrer query string into utm_source and utm_medium
 * properties. It then loads XML defaults into the Remote Config defaults cache, optionally submits
 * fetch settings, and chains a fetch followed by activation. sanitizeSourceValue and
 * ignoredSources decide which source and medium strings are kept, while the referrer and the
 * run-once flag live in the preferences from PreferencesHelper.
 */
package app.analytics;

import app.async.TaskUtils;

import app.builders.ConfigBuilder;

import common.PreferencesHelper;
import app.common.ReferrerListener;

import app.config.FetchActivator;
import app.config.RemoteConfig;

import app.executor.DirectExecutor;

import app.fetch.FetchContinuation;

import app.helpers.CampaignParams;
import app.helpers.ConfigTask;

import app.holder.RemoteConfigHolder;

import app.mappers.ResultMapper;

import app.pending.AsyncResult;
import app.pending.AsyncResultImpl;

import app.referrer.InstallReferrerClient;

import configstore.ConfigSnapshot;
import app.remoteconfig.FetchHandler;
import app.remoteconfig.FetchMetadata;

import app.settings.ConfigSettings;

import app.task.ContextRunnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class InstallReferrerTracker {

   /**
    * Reserved source strings that sanitizeSourceValue turns into null; the static block fills the
    * set once and every caller shares it.
    */
   public static final ReservedSourceSet ignoredSources;

   static {
      // Source values that carry no real campaign information
      ReservedSourceSet sources = new ReservedSourceSet();
      sources.add("google-play");
      sources.add("(direct)");
      sources.add("organic");
      sources.add("(blank)");
      sources.add("(not set)");
      sources.add("(none)");
      sources.add("null");
      sources.add("");
      ignoredSources = sources;
   }

   /**
    * Returns null for null or reserved values, and otherwise the trimmed value capped at 36
    * characters. The reserved lookup uses the raw string, so only exact matches such as "organic"
    * are dropped.
    */
   public static String sanitizeSourceValue(String source) {
      if (source == null) {
         // The function checks if the source string is null and returns null if it is.
         return null;
      } else if (ignoredSources.contains(source)) {
         // Checks if the source string is in the list of ignored sources.
         return null;
      } else {
         source = source.trim();
         // A 40-character value keeps its first 36 characters, and the second trim removes any
         // spaces the cut leaves at the end.
         return source.length() > 36 ? source.substring(0, 36).trim() : source;
      }
   }

   /**
    * remoteConfigDefaultsXmlId names the XML resource parsed for Remote Config defaults, and
    * fetchConfig decides whether fetch settings with a zero minimum interval are submitted.
    */
   public static void logInstallAndReferrer(int remoteConfigDefaultsXmlId, Context context, boolean fetchConfig) {
      long installTime;
      long unsignedInstallTime;
      PackageInfo info;
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
      Context appContext = context.getApplicationContext();
      PackageManager pacman = appContext.getPackageManager();
      // SRC 1 - Install Time
      try {
         info = pacman.getPackageInfo(appContext.getPackageName(), 0);
         installTime = info.firstInstallTime;
      } catch (Throwable t) {
         // -1 marks an unknown install time; integer division by 1000 below turns it into 0, so
         // install_time_sec is reported as "0".
         installTime = -1L;
         t.printStackTrace();
      }
      unsignedInstallTime = installTime / 1000;
      analytics.setUserProperty("install_time_sec", Long.toString(unsignedInstallTime));
      // SRC 2 - Install Age
      unsignedInstallTime = System.currentTimeMillis();
      // Age in whole seconds; with the -1 fallback this becomes (now + 1) / 1000, roughly the
      // current epoch time in seconds.
      unsignedInstallTime = (unsignedInstallTime - installTime) / 1000;
      // A negative age, which occurs when the clock reads earlier than firstInstallTime, is
      // clamped to 0.
      unsignedInstallTime = unsignedInstallTime < 0 ? 0 : unsignedInstallTime;
      analytics.setUserProperty("install_age_sec", Long.toString(unsignedInstallTime));
      // SRC 3 - Android Version
      analytics.setUserProperty("android_version", Integer.toString(Build.VERSION.SDK_INT));
      // SRC 4 - Android Brand
      analytics.setUserProperty("build_brand", Build.BRAND);
      // SRC 5 - Initialize Referrer Listener
      InstallReferrerTracker.initializeReferrerTracker(
          context, context.getApplicationContext(), remoteConfigDefaultsXmlId, fetchConfig);
   }

   private static void initializeReferrerTracker(
       Context context,
       Context appContext,
       int remoteConfigDefaultsXmlId,
       boolean fetchConfig) {
      // Callback handed to the referrer listener
      ContextRunnable refererFlag =
          new ContextRunnable(context, remoteConfigDefaultsXmlId, 1);
      Context prefsContext = appContext.getApplicationContext();
      // The install referrer is queried only once
      SharedPreferences preferences =
          PreferencesHelper.getPreferences(prefsContext);
      // The flag is written before the connection starts, so a SecurityException from
      // startConnection does not lead to a retry on later calls.
      if (!preferences.getBoolean("play_in_ref_run_once", false)) {
         preferences.edit().putBoolean("play_in_ref_run_once", true).apply();
         // Initialize referrer client
         InstallReferrerClient referrerClient = new InstallReferrerClient(prefsContext);
         // Start listening for installation referrer callback
         ReferrerListener referrerListener =
             new ReferrerListener(referrerClient, preferences, prefsContext, refererFlag);
         try {
            referrerClient.startConnection(referrerListener);
         } catch (SecurityException e) {
            e.printStackTrace();
         }
      }
      // Check the stored preferences for installation referrer
      SharedPreferences installPrefs =
          PreferencesHelper.getPreferences(appContext);
      // The referrer is read on every call, whether or not a connection was started above; an
      // empty or missing value skips the campaign properties.
      String rawReferrer = installPrefs.getString("play_in_ref", null);
      CampaignParams campaignParams = null;
      // If the referrer was found in the parameters
      if (!TextUtils.isEmpty(rawReferrer)) {
         CampaignParams params = new CampaignParams();
         // Parse the referrer as a query string
         Uri uri = Uri.parse("?" + rawReferrer);
         // Extract values for each specific parameter
         params.hasGclid = uri.getQueryParameterNames().contains("gclid");
         params.utmCampaign = uri.getQueryParameter("utm_campaign");
         params.utmMedium = uri.getQueryParameter("utm_medium");
         params.utmSource = uri.getQueryParameter("utm_source");
         campaignParams = params;
      }
      if (campaignParams != null) {
         String organicSource = sanitizeSourceValue(campaignParams.utmSource);
         String organicMedium = sanitizeSourceValue(campaignParams.utmMedium);
         // A gclid parameter overrides both values, so in the example above utm_source is set to
         // "google" and utm_medium to "cpc".
         if (campaignParams.hasGclid) {
            organicSource = "google";
            organicMedium = "cpc";
         }
         // Store the retrieved campaign parameters as Firebase Analytics user properties
         FirebaseAnalytics.getInstance(appContext).setUserProperty("utm_source", organicSource);
         FirebaseAnalytics.getInstance(appContext).setUserProperty("utm_medium", organicMedium);
         // Passing null clears the source user property.
         FirebaseAnalytics.getInstance(appContext).setUserProperty("source", null);
      }
      // Each use of remoteConfig below is guarded, so a null instance skips the defaults, the
      // settings and the fetch.
      RemoteConfigHolder configHolder = new RemoteConfigHolder(context);
      RemoteConfig remoteConfig = configHolder.remoteConfig;
      DirectExecutor directExecutor = DirectExecutor.INSTANCE;
      // Load the remote config defaults from the XML resource
      if (remoteConfig != null) {
         Context configContext = remoteConfig.context;
         HashMap defaults = new HashMap<>();
         try {
            Resources resources = configContext.getResources();
            if (resources == null) {
               Log.e("FirebaseRemoteConfig",
                   "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
               // The parser expects entry elements with key and value children;
               // <entry><key>k</key><value>v</value></entry> adds k -> v to defaults.
               XmlPullParser xml = resources.getXml(remoteConfigDefaultsXmlId);
               int eventType = xml.getEventType();
               String tag = null;
               String key = null;
               String value = null;
               for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                  if (eventType == XmlPullParser.START_TAG) {
                     tag = xml.getName();
                  } else if (eventType == XmlPullParser.END_TAG) {
                     // Closing an entry commits the pair only when both key and value were seen,
                     // then clears them so no value carries over to the next entry.
                     if (xml.getName().equals("entry")) {
                        if (key != null && value != null) {
                           defaults.put(key, value);
                        } else {
                           Log.w("FirebaseRemoteConfig",
                               "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                     }
                     // Clearing tag after every end tag keeps text between elements from being
                     // attributed to the last key or value tag.
                     tag = null;
                  } else if (eventType == XmlPullParser.TEXT && tag != null) {
                     if (tag.equals("key")) {
                        key = xml.getText();
                     } else if (tag.equals("value")) {
                        value = xml.getText();
                     } else {
                        Log.w("FirebaseRemoteConfig",
                            "Encountered an unexpected tag while parsing the defaults XML.");
                     }
                  }
               }
            }
         } catch (XmlPullParserException | IOException e) {
            // Entries collected before a parse error stay in defaults and are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
         }
         // The labelled block lets a JSON conversion failure skip the cache write through break.
         applyDefaults: {
            ConfigSnapshot container;
            try {
               ConfigBuilder builder = ConfigSnapshot.newBuilder();
               builder.configs = new JSONObject(defaults);
               container = builder.build();
            } catch (JSONException e) {
               Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
               TaskUtils.forResult(null);
               break applyDefaults;
            }
            // Stores the defaults snapshot in the defaults cache and chains ResultMapper(1)
            // through onSuccessTask on the direct executor.
            remoteConfig.defaultsCache.put(container).onSuccessTask(directExecutor, new ResultMapper(1));
         }
      }
      if (fetchConfig) {
         ConfigSettings settings = new ConfigSettings();
         // Fetch settings use a 60-second timeout and a zero minimum interval, applied through a
         // ConfigTask run on the Remote Config executor.
         settings.fetchTimeoutSeconds = 60L;
         settings.minimumFetchIntervalSeconds = 0L;
         RemoteConfig settingsTarget = configHolder.remoteConfig;
         if (settingsTarget != null) {
            TaskUtils.call(new ConfigTask(settingsTarget, 1, settings), settingsTarget.executor);
         }
      }
      // Fetch the remote config and activate it once fetched
      RemoteConfig fetchTarget = configHolder.remoteConfig;
      if (fetchTarget != null) {
         FetchHandler fetchHandler = fetchTarget.fetchHandler;
         FetchMetadata metadata = fetchHandler.metadata;
         long defaultInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
         // The minimum interval is read from stored fetch metadata at this point, falling back to
         // DEFAULT_MINIMUM_FETCH_INTERVAL when nothing is stored.
         long minimumInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
         // Copying the custom headers means adding the fetch-type header leaves
         // fetchHandler.customHeaders unchanged.
         HashMap headers = new HashMap<>(fetchHandler.customHeaders);
         headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
         AsyncResult cachedConfigs = fetchHandler.fetchedCache.get();
         FetchContinuation continuation = new FetchContinuation(fetchHandler, minimumInterval, headers);
         // The fetch starts from the fetched-config cache read, runs FetchContinuation on the
         // handler executor and then ResultMapper(2); FetchActivator is chained after that on the
         // Remote Config executor.
         AsyncResultImpl fetchResult = cachedConfigs.continueWith(fetchHandler.executor, continuation)
             .onSuccessTask(directExecutor, new ResultMapper(2));
         FetchActivator activator = new FetchActivator(fetchTarget);
         fetchResult.onSuccessTask(fetchTarget.executor, activator);
      }
   }
}
