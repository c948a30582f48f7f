/*
 * Combines static interstitial-ad helpers, a few unrelated parsing and formatting helpers, and a
 * base decoder. The ad helpers share static state: the ad unit id, the loaded ad, a loading flag
 * and a one-shot skip flag. With that state they choose between showing the loaded ad, a periodic
 * premium or paywall step, a rewarded or app-open ad, or simply running the caller's callback,
 * which some paths hand to another object instead of running it here. The instance methods answer
 * each element-level request by delegating to the matching plain decode method, whose defaults
 * throw a SerializationException, so subclasses override the kinds they support.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.serialization.SerializationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDecoder implements SignalSource, ValueDecoder, StructureDecoder {
    /**
     * While this is still empty, showInterstitial runs the callback straight away and loads
     * nothing.
     */
    public static String adUnitId = "";

    /**
     * The ready ad. When it is null, showInterstitial starts a load and tries other ad types
     * instead.
     */
    public static InterstitialAd interstitialAd;
    public static boolean interstitialReady = false;

    /**
     * Set to true just before a load starts, so a second showInterstitial call during that load
     * does not start another one.
     */
    public static boolean interstitialLoading = false;
    /**
     * One-shot flag: the next showInterstitial call that gets past the time check clears it and
     * runs the callback instead of showing an ad.
     */
    public static boolean skipNextInterstitial = false;

    public static final byte[] PREFIX_BYTES = {
            // start code
            (byte) 0, (byte) 0, (byte) 0, (byte) 1
    };

    public static final String[] EMPTY_PARTS = {"", "", "", ""};

    /**
     * type indexes EMPTY_PARTS, so it must be 0 to 3, or an ArrayIndexOutOfBoundsException is
     * thrown. The result is a formatted header followed by one formatted entry per element of
     * deltaPicOrderCnt, up to its last non-zero element.
     */
    public static String formatLine(
            int type,
            boolean isSpsOrPps,
            int picOrderCntLsb,
            int deltaPicOrderCntBottom,
            int[] deltaPicOrderCnt,
            int sliceGroupChangeCycle) {
        String prefix = EMPTY_PARTS[type];
        int sdkInt = PlatformUtil.sdkInt;
        StringBuilder result = new StringBuilder(
                String.format(
                        Locale.US,
                        "",
                        prefix,
                        picOrderCntLsb,
                        deltaPicOrderCntBottom,
                        isSpsOrPps ? 'H' : 'L',
                        sliceGroupChangeCycle));

        // Trailing zeros are trimmed before appending. For {4, 0, 7, 0, 0} the length drops from 5
        // to 3, so 4, 0 and 7 are appended and the inner zero is kept; an all-zero array appends
        // nothing.
        int length = deltaPicOrderCnt.length;
        while (length > 0 && deltaPicOrderCnt[length - 1] == 0) {
            length--;
        }
        for (int i = 0; i < length; ++i) {
            result.append(String.format("", deltaPicOrderCnt[i]));
        }
        return result.toString();
    }

    /**
     * Each top-level key whose value is a JSON object becomes one KeyedRule in the shared registry
     * set. Keys with non-object values, or with an empty value string, are skipped.
     */
    public static void parseEventBindings(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String paramKey = keys.next();
            JSONObject paramObject = object.optJSONObject(paramKey);
            if (paramObject == null) {
                continue;
            }

            String values = paramObject.optString("");
            String extra = paramObject.optString("");
            if (values.length() == 0) {
                continue;
            }
            CopyOnWriteArraySet rules = KeyedRule.registry();
            // The value string is split on commas to form the rule's value list.
            List valueList = StringSplitter.split(values, new String[]{","}, 0, 6);
            rules.add(new KeyedRule(paramKey, extra, valueList));
        }
    }

    /**
     * Builds a printable form of the bytes. Printable ASCII from space to tilde is copied as is,
     * single quote, double quote and backslash get a backslash prefix, and the remaining bytes
     * become a backslash followed by three octal digits.
     */
    public static String escapeBytes(ByteSequence byteString) {
        StringBuilder builder = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); i++) {
            byte b = byteString.byteAt(i);
            // Bytes 7 to 13 have their own branches and never reach the octal form.
            switch(b) {
                case 7:
                    builder.append("");
                    break;
                case 8:
                    builder.append("");
                    break;
                case 9:
                    builder.append("");
                    break;
                case 10:
                    builder.append("");
                    break;
                case 11:
                    builder.append("");
                    break;
                case 12:
                    builder.append("");
                    break;
                case 13:
                    builder.append("");
                    break;
                case '\'':
                    builder.append("\\\'");
                    break;
                case '\"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                default:
                    // Java bytes are signed, so values from 0x80 upward are negative here and fail
                    // this range test.
                    if (b >= ' ' && b <= '~') {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // These are the octal digits of the byte's low eight bits, so the top
                        // digit holds only bits 6 and 7. For byte -1 (0xFF) this appends 3, 7, 7;
                        // for -128 (0x80) it appends 2, 0, 0.
                        builder.append((char) (('0' + ((b >>> 6) & 3))));
                        builder.append((char) (('0' + ((b >>> 3) & 7))));
                        builder.append((char) (('0' + (b & 7))));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Throws when the list has any element, building the exception from an iterator that has not
     * yet returned that element. An empty list returns normally.
     */
    public static void throwIfNotEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw ResourceNames.unexpectedElement(iterator);
        }
    }

    /**
     * event_name, method, event_type, app_version and path are required, and getString or
     * getJSONArray throws JSONException when any is missing. path_type defaults to absolute,
     * parameters may be absent, and component_id and activity_name fall back to optString's
     * default.
     */
    public static CodelessEventBinding parseEventBinding(JSONObject object) throws JSONException {
        String eventName = object.getString("event_name");
        // Upper-casing with a fixed English locale makes the match case-insensitive and
        // independent of the device locale, so manual and Manual both map to 1.
        String methodName = object.getString("method").toUpperCase(Locale.ENGLISH);
        int method;
        // MANUAL maps to 1 and INFERENCE to 2. Any other name reaches Logger2.fail, and 0 is used
        // only if that call returns.
        if (methodName != null) {
            if (methodName.equals("MANUAL")) {
                method = 1;
            } else if (methodName.equals("INFERENCE")) {
                method = 2;
            } else {
                Logger2.fail("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.".concat(methodName));
                method = 0;
            }
        } else {
            NullErrors.raise("Name is null");
            method = 0;
        }
        // CLICK, SELECTED and TEXT_CHANGED map to 1, 2 and 3 in the same way, with 0 after a
        // failure call.
        String typeName = object.getString("event_type").toUpperCase(Locale.ENGLISH);
        int type;
        if (typeName != null) {
            if (typeName.equals("CLICK")) {
                type = 1;
            } else if (typeName.equals("SELECTED")) {
                type = 2;
            } else if (typeName.equals("TEXT_CHANGED")) {
                type = 3;
            } else {
                Logger2.fail("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.".concat(typeName));
                type = 0;
            }
        } else {
            NullErrors.raise("Name is null");
            type = 0;
        }
        String appVersion = object.getString("app_version");
        JSONArray pathArray = object.getJSONArray("path");
        List<PathElement> path = new ArrayList<>();
        // Path elements keep their array order, and each is built from its own JSON object.
        for (int i = 0; i < pathArray.length(); i++) {
            JSONObject pathObject = pathArray.getJSONObject(i);
            PathElement pathElement = new PathElement(pathObject);
            path.add(pathElement);
        }
        String pathType = object.optString("path_type", "absolute");
        JSONArray parametersArray = object.optJSONArray("parameters");
        List<ParameterElement> parameters = new ArrayList<>();
        if (parametersArray != null) {
            for (int i = 0; i < parametersArray.length(); i++) {
                JSONObject parameterObject = parametersArray.getJSONObject(i);
                ParameterElement parameter = new ParameterElement(parameterObject);
                parameters.add(parameter);
            }
        }
        String componentId = object.optString("component_id");
        String activityName = object.optString("activity_name");
        return new CodelessEventBinding(eventName, method, type, appVersion, path, parameters, componentId, pathType, activityName);
    }


    /**
     * Returns true when it has taken over the caller's callback, either by running it or by
     * leaving it pending behind a paywall. Returns false when it did nothing and the caller must
     * carry on. With forceShow false, it acts only on every N-th call, where N is
     * AdsTracker.premiumMessageInterval.
     */
    public static boolean maybeShowInterstitial(AdCallback adCallback, boolean forceShow) {
        try {

            if(!forceShow){
                boolean pass = false;
                // Without an interval or preferences the gate stays shut, so an unforced call
                // returns false.
                if(AdsTracker.premiumMessageInterval != 0 &&  AdsFilterUtils.preferences != null) {
                    LongBox v = new LongBox();
                    // A missing counter reads as -1 and becomes 0, which passes at once. With an
                    // interval of 3, stored 0 and 1 become 1 and 2 and fail, while stored 2
                    // becomes 3, passes, and the count restarts at 0.
                    v.value =  (AdsFilterUtils.preferences).getLong("ADS_PREMIUM_MESSAGE_PERIOD", -1L) + 1L;
                    if(v.value >= AdsTracker.premiumMessageInterval || v.value == 0L) {
                        pass = true;
                        v.value = 0;
                    }
                    // The new count is handed to a task on a new thread, so this call does not
                    // wait on it.
                    Thread t = new Thread(new IndexedTask(3, v));
                    t.start();
                }

                if(!pass)
                    return false;
            }


            PremiumState.openSource = "FROM_MAYBE_SHOW_INTERSTITIAL";
            CallbackAction action = new CallbackAction(4, adCallback);
            // The action is stored as pending before the paywall is tried. If the paywall
            // launches, the method returns true with the action still pending; otherwise the
            // action runs here and the pending slot is cleared.
            CollectionUtils.pendingAction = new DeferredAction(action, false);
            BaseLoopActivity activity = CollectionUtils.activity;
            if(activity != null){
                if(activity.maybeLaunchPaywall())
                    return true;
            }
            action.invoke();
            CollectionUtils.pendingAction = null;
            return true;
        } catch (Exception ex) {
            Log.e("", "INTERSTITIAL ERROR");
        }
        return false;
    }

    /**
     * Wraps the callback in a CallbackAction of kind 1 before entering the shared flow; the stop
     * variant below uses kind 0.
     */
    public static void showInterstitialOnLessonStart(AdCallback adCallback, Activity activity) {
        showInterstitial(new CallbackAction(1, adCallback), activity, "INTERSTITIAL_ON_LESSON_START");
    }


    public static void showInterstitialOnStop(BaseLoopActivity activity, AdCallback adCallback) {
        showInterstitial(new CallbackAction(0, adCallback), activity, "INTERSTITIAL_ON_STOP");
    }

    /**
     * Three cases run the callback at once and show nothing: no ad unit id, an ad-free user, or a
     * stored next-allowed time still in the future. Past those checks, a pending skip flag is
     * consumed first. Then either the loaded ad is shown, or a load is started and a rewarded,
     * app-open or paywall fallback is tried.
     */
    public static void showInterstitial(AdCallback adCallback, Activity activity, String interstitialCause) {

        if (!adUnitId.equals("")) {
            if (!AdsInstance.shared.of(activity).isAdFree()) {

                // LAST_INTERSTITIAL_SHOWED is read as a time in milliseconds, and showing is
                // allowed only once the current time has passed it.
                long intervalCap = AdsFilterUtils.preferences != null ? AdsFilterUtils.preferences.getLong("LAST_INTERSTITIAL_SHOWED", 0L) : 0L;
                // no timestamp stored yet: store one and allow showing now
                if (intervalCap == 0L) {
                    Thread t = new Thread(new PrefsUpdateTask(3));
                    t.start();
                    intervalCap = System.currentTimeMillis() - 1000L;
                }
                if (intervalCap < System.currentTimeMillis()) {
                    if (skipNextInterstitial) {
                        skipNextInterstitial = false;
                        adCallback.invoke();
                        Log.e("", "skipNextInterstitial");
                        return;
                    }
                    // When no ad is ready, the load started here can only help later calls; this
                    // call falls back to other ad types right away.
                    if (interstitialAd == null) {
                        // LOAD INTERSTITIAL
                        if (!AdsInstance.shared.of(activity).isAdFree() && !adUnitId.equals("")) {
                            if(interstitialAd == null && !interstitialLoading){
                                interstitialLoading = true;

                                InterstitialAd.load(activity, adUnitId, AdsFilterUtils.buildAdRequest(), new InterstitialLoadCallback(0));
                            }
                        }
                        
                        // Fallbacks are tried in order: a rewarded or rewarded-interstitial ad,
                        // then an app-open ad, then a forced paywall attempt. The callback runs
                        // directly only if the last one also declines.
                        if(ListUtils.rewardedAd != null || ListUtils.rewardedInterstitialAd != null) {
                            AdsTracker.logEvent(activity, "NO_INTERSTITIAL_BUT_REWARD_OK");
                            ListUtils.showRewarded(activity, "REWARD_ON_NO_INTERSTITIAL", adCallback, new CallbackAction(2, adCallback));
                        } else  if(AppOpenAds.appOpenAd != null) {
                            AdsTracker.logEvent(activity, "NO_INTERSTITIAL_BUT_APP_OPEN_OK");

                            AppOpenAds.show(adCallback, activity);
                        } else {
                            AdsTracker.logEvent(activity, "INTERSTITIAL_NO_FILL");
                            if(!maybeShowInterstitial(adCallback, true)) {
                                adCallback.invoke();
                            }
    
                        }

                    } else {
                        // The content callback receives the caller's callback and the cause label,
                        // so it handles what follows the ad, not this method.
                        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback( adCallback,  activity,  interstitialCause));
                        if(interstitialAd != null){
                            interstitialAd.setOnPaidEventListener(new ViewParentFinder(18));
                        }
                        // Even with an ad loaded, the periodic premium or paywall step may take
                        // this slot; the ad is shown only when that step declines.
                        if(!maybeShowInterstitial(adCallback, false)){

                            try {
                                Log.e("","SHOW INTERSTITIAL");
                                if(interstitialAd != null){
                                    interstitialAd.setImmersiveMode(true);
                                }
                                if(interstitialAd != null){
                                    interstitialAd.show(activity);
                                }
                            } catch (Exception ex) {
                                Log.e("","INTERSTITIAL ERROR");
                                // If showing throws, the callback still runs, so the caller's
                                // follow-up happens anyway.
                                adCallback.invoke();
                                return;
                            }
                        }
                    }
                } else {
                    adCallback.invoke();
                    Log.e("","skip interstitialSecondsCap");
                }
            } else {
                adCallback.invoke();
            }
        } else {
            Log.e("","Interstitial not initialized");
            adCallback.invoke();
        }
    }

    /**
     * Sets sessionConfig's context value to obj2, then invokes the request with obj and a
     * continuation wrapped to carry sessionConfig. The previous value is restored in finally, so
     * the swap is undone whether the call returns or throws.
     */
    public static final Object callWithContext(SessionConfig sessionConfig, Object obj, Object obj2, RequestInvoker requestInvoker, SuspendContinuation continuation) {
        Object oldValue = FunctionTypeUtils.updateContext(sessionConfig, obj2);
        try {
            ContextContinuation contextContinuation = new ContextContinuation(continuation, sessionConfig);
            Object invoke = requestInvoker.invoke(obj, contextContinuation);
            return invoke;
        } finally {
            FunctionTypeUtils.restoreContext(sessionConfig, oldValue);
        }
    }

    /**
     * True only on the thread that owns the main Looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static boolean appendSourceLocation(
            int elementCount, SourceLocation elementDescriptor, StringBuilder sb) {
        if (elementCount - 1 != 0) {
            return false;
        }
        if (elementDescriptor == SourceLocation.EMPTY) {
            return false;
        }
        sb.append(elementDescriptor.owner());
        sb.append('.');
        sb.append(elementDescriptor.name());
        char c = ':';
        sb.append(c);
        sb.append(elementDescriptor.line());
        return true;
    }

    /**
     * Each non-abstract plain read here throws a SerializationException naming the concrete class,
     * so a subclass must override every kind it supports.
     */
    @Override
    public String decodeString() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public int decodeEnum(SerializationDescriptor enumDescriptor) {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public abstract byte decodeByte();

    /**
     * Always reports a non-null value, so in this class decodeNullableSerializableElement always
     * decodes instead of returning null.
     */
    @Override
    public boolean decodeNotNullMark() {
        return true;
    }

    /**
     * Element-level reads ignore the descriptor and index and delegate to the matching plain read,
     * so the order of values is whatever the subclass's plain reads consume.
     */
    @Override
    public boolean decodeBooleanElement(SerializationDescriptor descriptor, int index) {
        return decodeBoolean();
    }

    @Override
    public double decodeDoubleElement(SerializationDescriptor descriptor, int index) {
        return decodeDouble();
    }

    public void throwUntypedUnsupported() {
        throw new SerializationException(KotlinClasses.of(getClass()) + " can't retrieve untyped values");
    }

    @Override
    public void endStructure(SerializationDescriptor descriptor) {
    }

    /**
     * Nested structures reuse this same decoder, and endStructure does nothing, so beginning and
     * ending a structure leave no state behind here.
     */
    @Override
    public StructureDecoder beginStructure(SerializationDescriptor descriptor) {
        return this;
    }

    @Override
    public ValueDecoder decodeInlineElement(IndexedDescriptor descriptor, int index) {
        return decodeInline(descriptor.getElementDescriptor(index));
    }

    @Override
    public char decodeCharElement(IndexedDescriptor descriptor, int index) {
        return decodeChar();
    }

    @Override
    public byte decodeByteElement(IndexedDescriptor descriptor, int index) {
        return decodeByte();
    }

    @Override
    public String decodeStringElement(SerializationDescriptor descriptor, int index) {
        return decodeString();
    }

    @Override
    public abstract int decodeInt();

    @Override
    public ValueDecoder decodeInline(SerializationDescriptor descriptor) {
        return this;
    }

    @Override
    public int decodeIntElement(SerializationDescriptor descriptor, int index) {
        return decodeInt();
    }

    @Override
    public abstract long decodeLong();

    /**
     * Decodes when the target type is nullable or a non-null mark is read; obj, the previous
     * value, is ignored.
     */
    @Override
    public Object decodeNullableSerializableElement(SerializationDescriptor descriptor, int index, ValueDeserializer deserializer, Object obj) {
        if (deserializer.getDescriptor().isNullable() || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer);
        }
        return null;
    }

    @Override
    public abstract short decodeShort();

    @Override
    public float decodeFloat() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public long decodeLongElement(SerializationDescriptor descriptor, int index) {
        return decodeLong();
    }

    @Override
    public double decodeDouble() {
        throwUntypedUnsupported();
        throw null;
    }

    /**
     * Passes this decoder to the deserializer, which reads the value through it.
     */
    @Override
    public Object decodeSerializableValue(ValueDeserializer deserializer) {
        return deserializer.deserialize(this);
    }

    @Override
    public boolean decodeBoolean() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public char decodeChar() {
        throwUntypedUnsupported();
        throw null;
    }

    @Override
    public float decodeFloatElement(SerializationDescriptor descriptor, int index) {
        return decodeFloat();
    }

    @Override
    public short decodeShortElement(IndexedDescriptor descriptor, int index) {
        return decodeShort();
    }

    /**
     * Ignores the descriptor, index and previous value, and decodes a new value with the
     * deserializer.
     */
    @Override
    public Object decodeSerializableElement(SerializationDescriptor descriptor, int index, final ValueDeserializer deserializer, final Object obj) {
        return decodeSerializableValue(deserializer);
    }
}
