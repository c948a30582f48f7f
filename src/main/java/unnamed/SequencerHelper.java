/*
 * A multi-role adapter whose single untyped state field holds the object a given role needs; each
 * constructor or factory sets state, and each callback casts state to the type it expects and
 * forwards to it. The integer constructor picks among preset lookup, provider, queue and config
 * objects by code, while getInstance caches one preferences-backed instance in a static field.
 * Because every role reads the same field, an instance must only receive the calls matching the
 * type stored in state; any other call fails with ClassCastException. A few static helpers for
 * edge effects and list checks need no state at all.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EdgeEffect;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationHandler;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class SequencerHelper implements
        WebMessageListenerBoundaryInterface, MenuCallback, MenuPresenterListener, SdkInitListener, BillingSetupListener,
        ChangeObserver, ResponseCallback, BundleCallback, RequestHandlerFactory, StreamSourceFactory, FeatureHolder,
        ValueSupplier, MediaViewListener, ResultCallback {
    /**
     * Set by every constructor except the no-argument one, which leaves it null until
     * fromStyleResource or getInstance assigns it.
     */
    public Object state;
    public static final StandardInfoLookup defaultFactory = new StandardInfoLookup(1);
    public static final SettingsHolder defaultSettings = new SettingsHolder(20);
    public static final FallbackHolder defaultPool = new FallbackHolder(16);
    /**
     * Filled lazily by getInstance and then reused for every later call, whatever context those
     * calls pass.
     */
    public static SequencerHelper sInstance;


    /**
     * Codes 2, 3, 4, 12, 17, 20 and 21 select a specific state; every other code, including 0 and
     * 1, takes the default branch.
     */
    public SequencerHelper(int i) {
        switch (i) {
            case 2: {
                int value = SchemaConstants.value;
                SchemaInfoLookup[] schemaLookups = {StandardSchemaLookup.generated, defaultSettings};
                // The generated schema lookup is listed before the shared default settings lookup.
                DelegateHolder holder = new DelegateHolder(8, schemaLookups);
                this.state = holder;
                return;
            }
            case 3: {
                ProtoRegistry registry = ProtoRegistry.INSTANCE;
                ProtoInfoLookup[] protoLookups = {ProtoInfoLookups.generated, defaultPool};
                CompositeHolder composite = new CompositeHolder(22, protoLookups);
                Charset defaultCharset = ProtoCharsets.UTF_8;
                this.state = composite;
                return;
            }
            case 4:
                // From API 26 a different node provider implementation is used; both receive this
                // helper.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.state = new NodeProviderApi26(this);
                } else {
                    this.state = new NodeProviderLegacy(this);
                }
                return;
            case 12:
                this.state = new TypedEntry(27);
                return;
            case 17: {
                TimeUnit timeunit = TimeUnit.MINUTES;
                QueuePolicy policy = QueuePolicy.DEFAULT;
                BoundedQueue boundedQueue = new BoundedQueue(policy);
                this.state = boundedQueue;
                return;
            }
            case 20:
                this.state = new SettingsHolder(10);
                return;
            case 21:
                this.state = new SourceConfig(28);
                return;
            default: {
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                MessageInfoLookup lookup;
                try {
                    // Loads the descriptor factory by reflection when it is on the classpath; any
                    // failure to find or call getInstance drops to the shared defaultFactory
                    // instead.
                    Class<?> cls = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    lookup = (MessageInfoLookup) cls.getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    lookup = defaultFactory;
                }
                // The generated lookup comes first, then the reflective or fallback one.
                MessageInfoLookup[] lookups = {StandardInfoLookup.generated, lookup};
                CompositeInfoLookup composite = new CompositeInfoLookup();
                composite.lookups = lookups;
                Charset charset = InternalCharsets.UTF_8;
                this.state = composite;
                return;
            }
        }
    }


    /**
     * Builds a helper whose state is a shape model read from a style resource; a styleResId of 0
     * is rejected before any attributes are read.
     */
    public static SequencerHelper fromStyleResource(int i, Context context) {
        DimensionUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, StyleableIds.CALENDAR_ITEM);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        // Rect takes left, top, right, bottom, so the insets come from attribute indices 0, 2, 1
        // and 3 in that order.
        Rect rect = new Rect(dimensionPixelOffset, obtainStyledAttributes.getDimensionPixelOffset(2, 0), obtainStyledAttributes.getDimensionPixelOffset(1, 0), obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        ResourceUtils.readColorStateList(context, obtainStyledAttributes, 4);
        ResourceUtils.readColorStateList(context, obtainStyledAttributes, 9);
        ResourceUtils.readColorStateList(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeModel shapeModel = ShapeModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0)).build();
        // Recycling must follow every read, since a recycled TypedArray cannot be used again; the
        // inset checks below work on the already copied Rect.
        obtainStyledAttributes.recycle();

        SequencerHelper style = new SequencerHelper();
        // Each inset of the Rect must be non-negative.
        DimensionUtils.checkNonNegative(rect.left);
        DimensionUtils.checkNonNegative(rect.top);
        DimensionUtils.checkNonNegative(rect.right);
        DimensionUtils.checkNonNegative(rect.bottom);
        style.state = shapeModel;
        return style;
    }

    /**
     * Throws if the list has any element.
     */
    public static void checkEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            // The exception is built from the iterator positioned at the first element found.
            throw ResourceNames.unexpectedElement(it);
        }
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        // Before API 31 there is no stretch distance to query, so 0 is reported.
        return Build.VERSION.SDK_INT >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0f;
    }

    /**
     * On API 31+ the return value is the distance the effect actually consumed; on older versions
     * onPull is used and the whole requested delta f is reported as consumed.
     */
    public static float pullEdge(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, f, f2);
        }
        edgeEffect.onPull(f, f2);
        return f;
    }

    /**
     * The first call creates the instance backed by SharedPreferences named after the package, in
     * mode 0; later calls return it unchanged.
     */
    public static SequencerHelper getInstance(Context context) {
        SequencerHelper instance = sInstance;
        if (instance == null) {
            instance = new SequencerHelper();
            Context context2 = context;
            instance.state = context2.getSharedPreferences(context2.getPackageName(), 0);
            sInstance = instance;
        }

        return instance;
    }

    public SequencerHelper(Context context) {
        this.state = new EdgeEffect(context);
    }
    public SequencerHelper(Object obj) {
        this.state = obj;
    }
    public SequencerHelper(){}

    public boolean onTransact(int i, int i2, Bundle bundle) {
        return false;
    }

    public void onCancelled(PlaybackSource source) {
    }

    /**
     * Returns capability code 4 for image types decodable on this SDK, 1 for image types that are
     * not, and 0 for anything that is not an image. For example image/avif on SDK 33 breaks out of
     * the switch and gets 1, while image/png gets 4 on any SDK.
     */
    public int getFormatSupport(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            String imageMimeType = format.sampleMimeType;
            int sdkInt = ArrayUtils.sdkInt;
            // Safe to switch on the string here because the null case was excluded above.
            switch (imageMimeType) {
                case "image/avif":
                    if (sdkInt >= 34) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return Capabilities.create(4, 0, 0, 0);
                default:
                    break;
            }
            return Capabilities.create(1, 0, 0, 0);
        }
        return Capabilities.create(0, 0, 0, 0);
    }

    /**
     * Writes the message as a group: a start tag with wire type 3, the body through the schema,
     * then an end tag with wire type 4 under the same field number. The two tags must bracket the
     * body for a reader to find the group's end.
     */
    public void writeField(int i, Object obj, FieldSchema schema) {
        ProtoWriter writer = (ProtoWriter) this.state;
        ProtoMessage message = (ProtoMessage) obj;
        writer.writeTag(i, 3);
        schema.writeTo(message, writer.wrapped);
        writer.writeTag(i, 4);
    }

    /**
     * Once a view owner exists and the fragment shows a dialog, its view must not sit in a
     * container; otherwise the view becomes the dialog's content. A null owner or a fragment not
     * shown as a dialog is ignored.
     */
    @Override
    public void onChanged(Object obj) {
        ViewOwner owner = (ViewOwner) obj;
        DialogFragment dialogFragment = (DialogFragment) this.state;
        if (owner != null && dialogFragment.mShowsDialog) {
            View requireView = dialogFragment.requireView();
            if (requireView.getParent() != null) {
                Checks.fail("DialogFragment can not be attached to a container view");
            } else if (dialogFragment.mDialog != null) {
                if (FragmentManager.isLoggingEnabled(3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.mDialog);
                }
                dialogFragment.mDialog.setContentView(requireView);
            }
        }
    }

    public void onReleased(PlaybackSource source) {
    }

    /**
     * Forwards closing of the menu to the compat delegate held in state.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        CompatDelegate delegate = (CompatDelegate) this.state;
        delegate.closeActionMenu(menu);
    }

    @Override
    public StreamSource createDataSource() {
        return new ConfiguredDataSource((SourceConfig) this.state);
    }

    /**
     * Completes the pending result held in state with the response; onFailure completes the same
     * result exceptionally.
     */
    @Override
    public void onResponse(RemoteCall call, RemoteResponse response) {
        ((CompletableResult) this.state).complete(response);
    }

    /**
     * Notifies the window callback, when one is set, that a panel with id 108 opened with this
     * menu; always returns true, so opening is treated as handled even without a callback.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        Window.Callback callback = ((CompatDelegate) this.state).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    public int getOne() {
        return 1;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        // Forwards only when the menu view has a builder callback; otherwise the change is
        // dropped.
        MenuCallback callback = ((ActionMenuView) this.state).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }


    /**
     * Forwards the bundle as an event logged with origin "clx" and name "_ae" through the
     * connector held in state.
     */
    @Override
    public void deliver(Bundle bundle) {
        ((AnalyticsConnectorImpl) (AnalyticsConnector) this.state).logEvent("clx", "_ae", bundle);
    }

    /**
     * Returns false when the menu view has no item click listener; otherwise it asks the toolbar's
     * menu providers in order, then the toolbar's own click listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView) this.state).mOnMenuItemClickListener;
        boolean handled;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarClickHandler) listener).toolbar;
            boolean foundBuiltInMenuItem = false;
            // The first provider that reports the item handled stops the search, so later
            // providers and the toolbar listener never see it.
            Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();
            while (true) {
                if (it.hasNext()) {
                    handled = ((MenuProviderEntry) it.next()).target.onMenuItemSelected(menuItem);
                    if (handled) {
                        foundBuiltInMenuItem = handled;

                        break;
                    }
                } else {
                    // With no provider handling the item, the toolbar's click listener routes it
                    // to the action bar's window callback with feature id 0; its answer is the
                    // result, and without a listener the result is false.
                    ToolbarItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
                    if (clickListener != null) {
                        handled = ((ToolbarActionHost) ((ActionBarClickHandler) clickListener).actionBar).windowCallback.onMenuItemSelected(0, menuItem);
                        if (handled) {
                            foundBuiltInMenuItem = handled;
                            break;
                        }
                    }
                    foundBuiltInMenuItem = false;
                    break;
                }
            }
            handled = foundBuiltInMenuItem;
        } else {
            handled = false;
        }
        return handled;
    }


    /**
     * Scans a list of tag/length descriptors and returns caption track formats; the list already
     * in state is returned when no descriptor with tag 134 is present.
     */
    public List parseCaptions(Payload data) {

        List captions = (List) this.state;
        ByteReader reader = new ByteReader((byte[]) data.second);

        while (reader.bytesLeft() > 0) {
            int descriptorTag = reader.readUnsignedByte();
            int descriptorLength = reader.readUnsignedByte();
            // The end of each descriptor is fixed from its declared length before its body is
            // read, so every descriptor is skipped to its end afterwards.
            int nextPosition = reader.position + descriptorLength;
            if (descriptorTag == 134) {
                // A new list replaces the current one, so if several tag 134 descriptors occur
                // only the last one's services are returned.
                ArrayList list = new ArrayList<>();
                captions = list;
                // Only the low five bits count, giving at most 31 services per descriptor.
                int serviceCount = reader.readUnsignedByte() & 31;
                for (int i2 = 0; i2 < serviceCount; i2++) {
                    String language = reader.readString(3, TextCharsets.US_ASCII);
                    int flags = reader.readUnsignedByte();
                    // The top bit of the flags byte chooses the caption kind: set means 708 with
                    // the channel taken from the low six bits, clear means 608 on channel 1. For
                    // flags 0x85 the bit is set and the channel is 5.
                    boolean z = (flags & 128) != 0;

                    int channel;
                    String str;
                    if (z) {
                        channel = flags & 63;
                        str = "application/cea-708";
                    } else {
                        str = "application/cea-608";
                        channel = 1;
                    }

                    // For 708 services bit 6 of this byte becomes a single initialization byte, 1
                    // when set and 0 when clear; 608 services get no initialization data. The byte
                    // after it is skipped.
                    byte b = (byte) reader.readUnsignedByte();
                    reader.skipBytes(1);
                    List singletonList = z ? Collections.singletonList((b & 64) != 0 ? new byte[] { 1 } : new byte[] { 0 }) : null;
                    FormatBuilder builder = new FormatBuilder();
                    builder.sampleMimeType = MimeTypeUtils.normalize(str);
                    builder.language = language;
                    builder.accessibilityChannel = channel;
                    builder.initializationData = singletonList;
                    list.add(new TrackFormat(builder));
                }
            }

            // Jumping to the descriptor end skips other tags entirely and any bytes of tag 134 not
            // read above.
            reader.setPosition(nextPosition);

        }
        return captions;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Acts only when the response code is 0: prepares the manager, then queries subscription
     * purchases with a listener bound to it. Exceptions from prepare or the query are caught and
     * dropped here.
     */
    @Override
    public void onBillingSetupFinished(BillingOutcome result) {
        BillingManager manager = (BillingManager) this.state;
        if (result.responseCode == 0) {
            try {
                manager.prepare();
                BillingClientWrapper client = manager.client;
                QueryParamsBuilder paramsBuilder = new QueryParamsBuilder();
                paramsBuilder.productType = "subs";
                paramsBuilder.enabled = true;
                client.queryPurchases(paramsBuilder.build(), new PurchasesListener(manager));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onComplete(MediaView mediaView) {
        // Reports video completion only when a video callback has been set on the ad mapper in
        // state.
        MediationNativeAdCallback mediationNativeAdCallback = ((NativeAdMapper) this.state).videoCallback;
        if (mediationNativeAdCallback != null) {
            mediationNativeAdCallback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    /**
     * Passes the SDK's success straight to the mediation initialization callback held in state.
     */
    @Override
    public void onInitializeSuccess() {
        ((InitializationCompleteCallback) this.state).onInitializationSucceeded();
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    /**
     * Converts a boundary message into a WebMessageData and hands it, with the page and a reply
     * proxy, to the handler held in state.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        WebMessageData messageData;
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryUtils.cast(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        // Each boundary port is wrapped in its own holder, keeping the same order and count as the
        // incoming ports.
        DelegateHolder[] messagePortArr = new DelegateHolder[ports.length];
        int length = messagePortArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            WebMessagePortBoundaryInterface port = (WebMessagePortBoundaryInterface) BoundaryUtils.cast(WebMessagePortBoundaryInterface.class, ports[i]);
            DelegateHolder portHolder = new DelegateHolder();
            portHolder.boundary = port;
            messagePortArr[i] = portHolder;
            i++;
        }
        // When the payload feature is supported the payload type decides: 0 reads a string, 1
        // reads a byte array, and any other type yields null. Without the feature the plain string
        // data is used.
        if (WebFeatures.messagePayload.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryUtils.cast(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            switch (webMessagePayloadBoundaryInterface.getType()) {
                case 0:
                    String str = webMessagePayloadBoundaryInterface.getAsString();
                    messageData = new WebMessageData(str);
                    break;
                case 1:
                    byte[] bArr = webMessagePayloadBoundaryInterface.getAsArrayBuffer();
                    messageData = new WebMessageData(bArr);
                    break;
                default:
                    messageData = null;
                    break;
            }
        } else {
            String data = webMessageBoundaryInterface.getData();
            messageData = new WebMessageData(data);
        }
        // A null message, from an unknown payload type, is not passed on to the handler.
        if (messageData != null) {
            IsomorphicObjectBoundaryInterface isomorphicObjectBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryUtils.cast(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // The reply proxy is obtained as the boundary object's peer, with a factory passed for
            // creating one.
            ReplyProxy replyProxy = (ReplyProxy) isomorphicObjectBoundaryInterface.getOrCreatePeer(new PeerFactory(2, isomorphicObjectBoundaryInterface));
            WebMessageHandler handler = (WebMessageHandler) this.state;
            handler.onPostMessage(webView, messageData, uri, z, replyProxy);
        }
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onFailure(RemoteCall call, Throwable th) {
        ((CompletableResult) this.state).completeExceptionally(th);
    }

    @Override
    public RequestHandler create(RequestContext context) {
        // The request context is ignored; every handler is bound to the same settings held in
        // state.
        return new BoundRequestHandler(1, (SettingsHolder) this.state);
    }

    public ItemInfo getNullPlaceholder() {
        return null;
    }
    public NodeInfo getNullTab(int i) {
        return null;
    }
    public NodeInfo getNullTabAt(int i) {
        return null;
    }

    public DrmSession$DrmSessionException getDrmSessionException() {
        return (DrmSession$DrmSessionException) this.state;
    }

    public UUID getDrmUuid() {
        return DrmConstants.SCHEME_UUID;
    }



    /**
     * Reads a stored point under keys built from the prefix, so prefix "pad" reads
     * "pad_SELECTOR_X" and "pad_SELECTOR_Y"; each missing key falls back to the matching
     * coordinate of the given point.
     */
    public Point loadSelectorPoint(String str, Point point) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.state;
        return new Point(sharedPreferences.getInt(str + "_SELECTOR_X", point.x), sharedPreferences.getInt(str + "_SELECTOR_Y", point.y));
    }

    @Override
    public Object supply() {
        Payload payload = (Payload) this.state;
        return new ProcessorBinding((Processor) payload.first, (RequestContext) payload.second);
    }

    /**
     * Converts a permission-to-granted map into the arrays a fragment's permission callback
     * expects and delivers them to the oldest pending request.
     */
    @Override
    public void onResult(Object obj) {
        Map map = (Map) obj;
        FragmentManager fragmentManager = (FragmentManager) this.state;
        // Names and results are taken from the same map's keySet and values views, relying on both
        // iterating in matching order to keep each result aligned with its permission.
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList results = new ArrayList(map.values());
        int[] grantResults = new int[results.size()];
        for (int i3 = 0; i3 < results.size(); i3++) {
            // Granted becomes 0 and denied becomes -1, the platform's grant and deny codes.
            grantResults[i3] = ((Boolean) results.get(i3)).booleanValue() ? 0 : -1;
        }
        // The oldest launched request is removed whether or not its fragment is still found.
        PendingPermissionRequest request = (PendingPermissionRequest) fragmentManager.mLaunchedFragments.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        } else {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertises listener and array-buffer message support to the WebView boundary.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Synchronizing on the controller makes concurrent uncaught exceptions run one at a time. Each
     * submits a crash task stamped with the current time to the common worker, then blocks until
     * it finishes; a timeout and other failures are logged with different messages instead of
     * propagating.
     */
    public void handleUncaughtException(SettingsProvider settings, Thread thread, Throwable e) {
        CrashController controller = (CrashController) this.state;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + e + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            ThreadChecks.verify();
            long currentTimeMillis = System.currentTimeMillis();
            Task task = ((TaskQueue) controller.workers.common).submit(new CrashTask(controller, currentTimeMillis, e, thread, settings));
            try {
                TaskUtils.await(task);
            } catch (TimeoutException e1) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e1) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1);
            }
        }
    }
}
