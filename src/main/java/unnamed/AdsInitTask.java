/*
 * Runs one of two ad start-up steps, chosen by mode. Mode 0 asks the User Messaging Platform for a
 * consent update and stores the ConsentInformation and the app's SharedPreferences in static
 * fields of AdsFilterUtils. Any other mode reads that stored ConsentInformation and goes on only
 * when it allows ad requests. It then sets Firebase Analytics consent and collection, logs session
 * events, builds the shared EventTracker, runs a one-time app-source check, sets mediation privacy
 * flags and finally launches a background coroutine. The second mode depends on mode 0 having run
 * first, because it ends with a throw whenever AdsFilterUtils.consentInformation is still null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.sdk.InMobiSdk;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsInitTask implements Runnable {

    /**
     * 0 selects the consent-request step; every other value selects the start-up step.
     */
    public final int mode;

    public final Activity activity;

    public final String tag;

    /**
     * Passed to ConsentRequestCallback in mode 0 and to ActivityCoroutineBlock at the end of the
     * other mode.
     */
    public final AdsListener listener;

    public AdsInitTask(Activity activity, String str, AdsListener adsListener, int i) {
        this.mode = i;
        this.activity = activity;
        this.tag = str;
        this.listener = adsListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Requests a consent info update and stores the consent state holders.
                Activity activity = this.activity;
                String tag = this.tag;
                AdsListener listener = this.listener;
                // The one callback object is handed to both NoteCallback and ConsentErrorCallback,
                // so it is reached whether the update succeeds or fails.
                ConsentRequestCallback callback = new ConsentRequestCallback(0, activity, tag, listener);
                ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false).build();
                ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
                // Stored before the request is sent so that the other mode can read it later; that
                // mode refuses to run while this field is null.
                AdsFilterUtils.consentInformation = consentInformation;
                consentInformation.requestConsentInfoUpdate(activity, parameters,
                        new NoteCallback(0, activity, callback), new ConsentErrorCallback(2, callback));
                // Opened under the package name in mode 0 (private); the empty-string
                // concatenation only forces a String.
                AdsFilterUtils.preferences = activity.getSharedPreferences(activity.getPackageName() + "", 0);
                return;
            }
            default: {
                // Starts analytics and the ad mediations once ads may be requested.
                Activity activity = this.activity;
                String tag = this.tag;
                AdsListener listener = this.listener;
                ConsentInformation consentInformation = AdsFilterUtils.consentInformation;
                // When mode 0 never stored the consent object, this step ends by throwing instead
                // of running without consent data.
                if (consentInformation == null) {
                    Objects2.throwUninitialized("consentInformation");
                    throw null;
                }
                if (consentInformation.canRequestAds()) {
                    Log.e("", "canRequestAds");
                    AdsConfig.tag = tag;
                    // Set here because the Firebase user-property branch of the app-source check
                    // below is guarded by AdsConfig.enabled.
                    AdsConfig.enabled = true;
                    AnalyticsLogger.initialize(activity, tag);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                    // All four consent types are put as GRANTED, so each of the four blocks below
                    // writes whatever GRANTED's ordinal maps to.
                    EnumMap<ConsentType, ConsentStatus> consents = new EnumMap<>(ConsentType.class);
                    ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                    ConsentStatus granted = ConsentStatus.GRANTED;
                    consents.put(analyticsStorage, granted);
                    ConsentType adStorage = ConsentType.AD_STORAGE;
                    consents.put(adStorage, granted);
                    ConsentType adUserData = ConsentType.AD_USER_DATA;
                    consents.put(adUserData, granted);
                    ConsentType adPersonalization = ConsentType.AD_PERSONALIZATION;
                    consents.put(adPersonalization, granted);
                    Bundle bundle = new Bundle();
                    ConsentStatus adStorageStatus = consents.get(adStorage);
                    if (adStorageStatus != null) {
                        // Ordinal 0 writes "granted" and ordinal 1 writes "denied"; a missing
                        // entry or any other ordinal leaves the key out of the bundle.
                        int ordinal = adStorageStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_storage", "denied");
                            }
                        } else {
                            bundle.putString("ad_storage", "granted");
                        }
                    }
                    ConsentStatus analyticsStatus = consents.get(analyticsStorage);
                    if (analyticsStatus != null) {
                        int ordinal = analyticsStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("analytics_storage", "denied");
                            }
                        } else {
                            bundle.putString("analytics_storage", "granted");
                        }
                    }
                    ConsentStatus userDataStatus = consents.get(adUserData);
                    if (userDataStatus != null) {
                        int ordinal = userDataStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_user_data", "denied");
                            }
                        } else {
                            bundle.putString("ad_user_data", "granted");
                        }
                    }
                    ConsentStatus personalizationStatus = consents.get(adPersonalization);
                    if (personalizationStatus != null) {
                        int ordinal = personalizationStatus.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                bundle.putString("ad_personalization", "denied");
                            }
                        } else {
                            bundle.putString("ad_personalization", "granted");
                        }
                    }
                    // The bundle reaches the analytics client's zzez through a ConsentBundleTask;
                    // collection is then switched on the same way with Boolean.TRUE.
                    zzez consentSdk = analytics.a;
                    consentSdk.a(new ConsentBundleTask(consentSdk, bundle, 1));
                    zzez collectionSdk = analytics.a;
                    Boolean enabledFlag = Boolean.TRUE;
                    collectionSdk.a(new CollectionEnabledTask(collectionSdk, enabledFlag));
                    AdsConfig.setFirebase(activity, analytics);
                    AdsConfig.eventThreshold = 50L;
                    AdsConfig.eventInterval = 2L;
                    // Every session logs SESSION_STARTED, and a premium session additionally logs
                    // SESSION_STARTED_PREMIUM, so premium sessions count under both names.
                    AdsConfig.logEvent(activity, "SESSION_STARTED");
                    PreferenceStoreFactory storeFactory = PreferenceStore.factory;
                    if (storeFactory.get(activity).isPremium()) {
                        AdsConfig.logEvent(activity, "SESSION_STARTED_PREMIUM");
                    }
                    AdsConfig.logAdsEvent(activity, "sessions_started", "SESSIONS_STARTED");
                    ArrayList sinks = new ArrayList<>();
                    DurationCompanion durationCompanion = Durations.companion;
                    DurationUnitType millis = DurationUnitType.MILLISECONDS;
                    DurationConversions.toDuration(600, millis);
                    DurationConversions.toDuration(1, DurationUnitType.SECONDS);
                    // Three sinks are added in order: an EventSource over the analytics instance,
                    // an enabled AdsSettings and a no-argument EventSource.
                    sinks.add(new EventSource(analytics));
                    AdsSettings settings = new AdsSettings();
                    settings.enabled = true;
                    sinks.add(settings);
                    sinks.add(new EventSource());
                    BatchConfig batchConfig = new BatchConfig(DurationConversions.toDuration(500, millis), 10);
                    AppDispatcher dispatcher = DispatcherProvider.defaultDispatcher;
                    // Stored in a static field; the app-source check and its error path read it
                    // and skip tracking when it is null.
                    EventTracker.instance = new EventTracker(CollectionUtils.toList(sinks), dispatcher, batchConfig);
                    PreferenceStore store = storeFactory.get(activity);
                    // Any Throwable inside the check becomes a FailureResult and is logged below;
                    // breaking out early when already checked skips both the tracking and the
                    // error logging.
                    appSourceCheck: {
                        Object result;
                        try {
                            AppSource appSource = AppSourceDetector.detect(activity);
                            String installerName = appSource.installerName;
                            if (installerName == null) {
                                // A null installer is reported as "unknown" in the user
                                // properties, the event and the tracked event alike.
                                installerName = "unknown";
                            }
                            KeyValue[] properties = new KeyValue[2];
                            String sourceType = MessageBuilder.typeName(appSource.type);
                            properties[0] = new KeyValue("app_source_type", sourceType);
                            properties[1] = new KeyValue("app_source_installer", installerName);
                            AnalyticsLogger.setUserProperties(MapUtils.mapOf(properties));
                            KeyValue[] params = new KeyValue[2];
                            String eventType = MessageBuilder.typeName(appSource.type);
                            params[0] = new KeyValue("type", eventType);
                            params[1] = new KeyValue("installerName", installerName);
                            AnalyticsLogger.logEvent("app_source_checked", MapUtils.mapOf(params));
                            if (AdsConfig.enabled) {
                                FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
                                String typeValue = StringUtils.take(36, MessageBuilder.typeName(appSource.type));
                                zzez typeSdk = firebase.a;
                                typeSdk.a(new UserPropertyTask(typeSdk, null, "app_source_type", typeValue, false));
                                String installerValue = StringUtils.take(36, installerName);
                                zzez installerSdk = firebase.a;
                                installerSdk.a(new UserPropertyTask(installerSdk, null, "app_source_installer", installerValue, false));
                            }
                            // The stored flag is read by matching the value type against the
                            // supported primitives and String; a type matching none of them throws
                            // IllegalArgumentException, which the catch turns into an
                            // app_source_checked_error.
                            Object defaultValue = Boolean.FALSE;
                            String key = store.keyPrefix.concat(".app_source_checked");
                            ClassRef valueType = ClassRefs.of(Boolean.class);
                            Boolean checked;
                            if (valueType.equals(ClassRefs.of(boolean.class))) {
                                checked = store.preferences.getBoolean(key, false);
                            } else if (valueType.equals(ClassRefs.of(int.class))) {
                                checked = (Boolean) (Object) Integer.valueOf(store.preferences.getInt(key, ((Integer) defaultValue).intValue()));
                            } else if (valueType.equals(ClassRefs.of(float.class))) {
                                checked = (Boolean) (Object) Float.valueOf(store.preferences.getFloat(key, ((Float) defaultValue).floatValue()));
                            } else if (valueType.equals(ClassRefs.of(long.class))) {
                                checked = (Boolean) (Object) Long.valueOf(store.preferences.getLong(key, ((Long) defaultValue).longValue()));
                            } else {
                                if (!valueType.equals(ClassRefs.of(String.class))) {
                                    throw new IllegalArgumentException("Unsupported type " + ClassRefs.of(Boolean.class));
                                }
                                String string = store.preferences.getString(key, null);
                                checked = (Boolean) (string != null ? string : defaultValue);
                            }
                            // The properties and the app_source_checked event above are logged
                            // every session, but AppSourceCheckedEvent is tracked only until the
                            // flag has been stored.
                            if (checked) {
                                break appSourceCheck;
                            }
                            EventTracker tracker = EventTracker.instance;
                            if (tracker != null) {
                                tracker.track(new AppSourceCheckedEvent(MessageBuilder.typeName(appSource.type), installerName));
                            }
                            // Marks the check as done so later sessions stop at the flag test
                            // above.
                            store.put(".app_source_checked", enabledFlag);
                            result = Unit.INSTANCE;
                        } catch (Throwable e) {
                            result = new FailureResult(e);
                        }
                        // The result is Unit on success and a FailureResult on a throw; only the
                        // latter yields a Throwable here.
                        Throwable error = Results.exceptionOf(result);
                        if (error != null) {
                            Map area = Collections.singletonMap("area", "app_source");
                            AnalyticsLogger.logError("app_source_checked_error", error, area);
                            EventTracker tracker = EventTracker.instance;
                            if (tracker != null) {
                                tracker.track(new AppSourceErrorEvent(error.getMessage()));
                            }
                        }
                    }
                    // Failures from posting are swallowed so that the mediation start below still
                    // runs.
                    try {
                        new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(activity, 1));
                    } catch (Exception ignored) {
                    }
                    Log.e("xxx", "start Mediations");
                    // Audience Network is initialized whatever the consent status.
                    AudienceNetworkAds.initialize(activity);
                    ConsentInformation currentConsent = AdsFilterUtils.consentInformation;
                    if (currentConsent == null) {
                        Objects2.throwUninitialized("consentInformation");
                        throw null;
                    }
                    // Consent status 3 means obtained, 1 means not required.
                    applyConsent: {
                        // Any status other than those two leaves the block, so AppLovin, MBridge,
                        // Vungle and InMobi get no consent flags; for example status 2 fails both
                        // tests and breaks out.
                        if (currentConsent.getConsentStatus() != 3) {
                            ConsentInformation latestConsent = AdsFilterUtils.consentInformation;
                            if (latestConsent == null) {
                                Objects2.throwUninitialized("consentInformation");
                                throw null;
                            }
                            if (latestConsent.getConsentStatus() != 1) {
                                break applyConsent;
                            }
                        }
                        AppLovinPrivacySettings.setHasUserConsent(true, activity);
                        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(activity, 1);
                        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
                        JSONObject consentObject = new JSONObject();
                        // A JSONException is only printed, and the object is used as filled so
                        // far.
                        try {
                            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
                            consentObject.put("", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject previousConsent = InMobiConsentHolder.consent;
                        // InMobi is updated at once only when its SDK is already initialized; the
                        // object is kept in InMobiConsentHolder.consent in both cases.
                        if (InMobiSdk.isSDKInitialized()) {
                            InMobiSdk.updateGDPRConsent(consentObject);
                        }
                        InMobiConsentHolder.consent = consentObject;
                    }
                    AppDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                    // The last step launches ActivityCoroutineBlock with the activity and listener
                    // on a scope built over BackgroundDispatchers.shared.
                    CoroutineLauncher.launch(CoroutineScopes.create(BackgroundDispatchers.shared), null, null,
                            new ActivityCoroutineBlock(activity, listener, null, 4), 3);
                } else {
                    // When ads cannot be requested, none of the set-up above runs.
                    Log.e("", "can NOT RequestAds");
                }
                return;
            }
        }
    }
}
