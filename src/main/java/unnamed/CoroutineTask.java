/*
 * Bundles nineteen unrelated coroutine bodies into one class, with stateIndex choosing which body
 * runs. The same switch shape appears in create, invoke and invokeSuspend, so a new body needs a
 * matching case in all three, or it falls to the default branches. A caller runs a body by calling
 * invoke with a scope or value and a continuation. invoke calls create to make a fresh instance
 * with the same stateIndex and argument, then runs invokeSuspend on it with
 * CoroutineUnit.INSTANCE. Several bodies also read or write static state such as
 * SoundManager.playCount, DailyLessonState and the KitRegistry fields. Most bodies return
 * CoroutineUnit.INSTANCE; cases 6 and 15 return a Boolean, case 14 returns the computed value, and
 * the last two return a zzgca.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import br.com.dalvelio.realpercussion.MainActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.zzgbw;
import com.google.android.gms.internal.ads.zzgby;
import com.google.android.gms.internal.ads.zzgca;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvaria.kolb_general.lessonscore.LessonScoreActivity;
import com.ralvaria.kolb_general.pedals.PedalBoardActivity;
import com.ralvaria.kolb_general.premiumversion.PremiumVersionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CancellationException;

import ralvaria.com.kolbaudiolib.player.OboePlayer;

import sun.misc.Unsafe;

public final class CoroutineTask extends ArityFunctionContinuation implements RequestInvoker {
    /**
     * Selects the body to run. create copies it into each new instance, and its default branch
     * turns any index outside 0 to 17 into 18.
     */
    public final int stateIndex;
    /**
     * Holds one of two things. It is either the owner object given to the four-argument
     * constructor, or, for cases 3, 6, 9, 11, 12, 14, 15, 17 and the default, the first value
     * passed to create, usually the running CoroutineScope.
     */
    public Object receiver;
    /**
     * Per-task payload such as a list, event, file or context. Its expected type depends on
     * stateIndex and is checked only by the casts in create and invokeSuspend.
     */
    public final Object argument;

    /**
     * Used by bodies bound to an owner object, which create carries along from this instance.
     */
    public CoroutineTask(Object obj, Object obj2, Continuation continuation, int i) {
        super(2, continuation);
        stateIndex = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Leaves receiver null; create fills it in straight after construction with the value it was
     * given.
     */
    public CoroutineTask(Object obj, Continuation continuation, int i) {
        super(2, continuation);
        stateIndex = i;
        this.argument = obj;
    }

    /**
     * Returns a new instance for the same body rather than reusing this one. Each case casts
     * receiver and argument to the types its body expects, so a mismatched payload fails here with
     * ClassCastException before any work runs.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Object obj2 = argument;
        Object obj3 = receiver;
        CoroutineTask units;
        switch (stateIndex) {
            case 0:
                return new CoroutineTask((LessonManager) obj3, (ArrayList) obj2, continuation, 0);
            case 1:
                return new CoroutineTask((LessonManager) obj3, (ValueHolder) obj2, continuation, 1);
            case 2:
                return new CoroutineTask((BaseLoopActivity) obj3, (PremiumParams) obj2, continuation, 2);
            case 3:
                units = new CoroutineTask((MainActivity) obj2, continuation, 3);
                units.receiver = obj;
                return units;
            case 4:
                return new CoroutineTask((Activity) obj3, (Action) obj2, continuation, 4);
            case 5:
                return new CoroutineTask((RankingHolder) obj3, (FragmentActivity) obj2, continuation, 5);
            case 6:
                units = new CoroutineTask((RankEntry) obj2, continuation, 6);
                units.receiver = obj;
                return units;
            case 7:
                return new CoroutineTask((RecordingSave) obj3, (File) obj2, continuation, 7);
            case 8:
                return new CoroutineTask((RankingPanel) obj3, (FragmentActivity) obj2, continuation, 8);
            case 9:
                units = new CoroutineTask((BlockingAction) obj2, continuation, 9);
                units.receiver = obj;
                return units;
            case 10:
                return new CoroutineTask((ValueHolder) obj3, (Context) obj2, continuation, 10);
            case 11:
                units = new CoroutineTask((LifecycleRequest) obj2, continuation, 11);
                units.receiver = obj;
                return units;
            case 12:
                units = new CoroutineTask((SuspendTask) obj2, continuation, 12);
                units.receiver = obj;
                return units;
            case 13:
                return new CoroutineTask((PedalBoardActivity) obj3, (PedalEvent) obj2, continuation, 13);
            case 14:
                units = new CoroutineTask((RequestInvoker) obj2, continuation, 14);
                units.receiver = obj;
                return units;
            case 15:
                units = new CoroutineTask((Set) obj2, continuation, 15);
                units.receiver = obj;
                return units;
            case 16:
                return new CoroutineTask((SequencerFragment) obj3, (ConfirmCallback) obj2, continuation, 16);
            case 17:
                units = new CoroutineTask((String) obj2, continuation, 17);
                units.receiver = obj;
                return units;
            // Catches index 18 and anything else. For example, an instance built with index 25
            // yields a copy with index 18, which invokeSuspend also runs through its default
            // branch.
            default:
                units = new CoroutineTask((zzgbw) obj2, continuation, 18);
                units.receiver = obj;
                return units;
        }
    }

    /**
     * Builds a fresh instance through create and runs it at once with CoroutineUnit.INSTANCE as
     * the resumed value, returning whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (stateIndex) {
            case 0:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 1:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 2:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 3:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 4:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 5:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 6:
                // Here the first argument is a RankEntry rather than a scope; it becomes receiver
                // and is compared in invokeSuspend.
                return ((CoroutineTask) create((RankEntry) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 7:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 8:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 9:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 10:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 11:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 12:
                ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
                throw null;
            case 13:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 14:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 15:
                // The first argument is a ParamsHolder whose parameter names are read in
                // invokeSuspend.
                return ((CoroutineTask) create((ParamsHolder) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 16:
                return ((CoroutineTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            case 17:
                // The first argument is a zzgca, which create stores as receiver.
                return ((CoroutineTask) create((zzgca) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
            default:
                return ((CoroutineTask) create((zzgca) obj, (Continuation) obj2)).invokeSuspend(CoroutineUnit.INSTANCE);
        }
    }

    /**
     * Runs the body chosen by stateIndex. Each case hands the incoming value to
     * ResultUtils.throwOnFailure before doing its own work.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // z is the Boolean answer used by cases 0, 6 and 15 and starts true; z2 is only used to
        // clear it in case 0.
        boolean z = true;
        boolean z2 = false;
        Object obj2 = argument;
        switch (stateIndex) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                LessonManager lessonManager = (LessonManager) receiver;
                MainActivity mainActivity = lessonManager.activity;
                // Builds the score screen intent. The extras carry the lesson values, the lesson
                // id boxed as a Serializable Integer, and whether the lesson is internal.
                Intent intent = new Intent(mainActivity, LessonScoreActivity.class);
                ArrayList arrayList = (ArrayList) obj2;
                final Bundle bundle = new Bundle();
                bundle.putStringArrayList("PARAM_VALUES_EXTRA", arrayList);
                int lessonId = lessonManager.getLesson().getId();
                bundle.putSerializable("PARAM_LESSON", Integer.valueOf(lessonId));
                bundle.putBoolean("isInternal", lessonManager.getLesson().isInternal);
                // The continue-message flag ends up true only when daily lessons are enabled and
                // no continue is available. For example, enabled with isContinueAvailable() true
                // gives false, and disabled always gives false.
                if (!DailyLessonState.enabled || DailyLessonState.isContinueAvailable()) {
                    z = z2;
                }
                bundle.putBoolean("showDailyLessonContinueMessage", z);
                // The bundle takes the class loader that loaded LessonLoader before its extras are
                // copied into the intent.
                bundle.setClassLoader(LessonLoader.class.getClassLoader());
                intent.putExtras(bundle);

                LifecycleRequest lifecycleRequest = LifecycleUtils.lifecycleScopeOf(mainActivity);
                // Hands ScheduleTask for this lesson to the IO dispatcher in the activity's
                // lifecycle scope before the score screen is launched.
                LaunchUtils.launch$default(lifecycleRequest, IODispatcher.dispatcher, null, new ScheduleTask(lessonManager, null, 1), 2);
                LessonState lessonState = lessonManager.owner;
                // Without an owner the intent is built but never launched, while volumes are still
                // reset when a host exists.
                if (lessonState != null) {
                    lessonState.dispatchLaunch(intent, null);
                }
                if (lessonManager.host != null) {
                    // Volumes return to 1.0 only when the manager has a host.
                    SoundManager.setAllVolumes(1.0f);
                }
                return CoroutineUnit.INSTANCE;
            case 1:
                ResultUtils.throwOnFailure(obj);
                BaseLoopActivity host2 = ((LessonManager) receiver).host;
                // getClass throws NullPointerException when the manager has no host, before the
                // cast to MainActivity.
                host2.getClass();
                final NoteEvent event = (NoteEvent) ((ValueHolder) obj2).value;
                MainActivity mainActivity2 = (MainActivity) host2;
                // Runs only while playCount is below 1. It starts the stick player on a new thread
                // if one is loaded, and bumps playCount even when none is, so later notes skip
                // this step.
                if (SoundManager.playCount < 1) {
                    OboePlayer players = (OboePlayer) SoundManager.players.get(PadSoundType.STICK);
                    if (players != null) {
                        ((Thread) new Thread(new PlayerRunnable(22, players))).start();
                    }
                    SoundManager.playCount++;
                }
                // The event key maps to a pad type, which is played at full volume and then
                // highlighted by ordinal.
                PadSoundType padType = PadSoundType.fromCode(event.key);
                padType.getClass();
                SoundManager.playSound(padType, 1.0);
                // Ordinals 1 to 12 highlight pad1 to pad12; ordinal 0 or any higher ordinal plays
                // the sound without a highlight.
                switch (padType.ordinal()) {
                    case 1:
                        mainActivity2.highlightPad(mainActivity2.binding.pad1, true);
                        break;
                    case 2:
                        mainActivity2.highlightPad(mainActivity2.binding.pad2, true);
                        break;
                    case 3:
                        mainActivity2.highlightPad(mainActivity2.binding.pad3, true);
                        break;
                    case 4:
                        mainActivity2.highlightPad(mainActivity2.binding.pad4, true);
                        break;
                    case 5:
                        mainActivity2.highlightPad(mainActivity2.binding.pad5, true);
                        break;
                    case 6:
                        mainActivity2.highlightPad(mainActivity2.binding.pad6, true);
                        break;
                    case 7:
                        mainActivity2.highlightPad(mainActivity2.binding.pad7, true);
                        break;
                    case 8:
                        mainActivity2.highlightPad(mainActivity2.binding.pad8, true);
                        break;
                    case 9:
                        mainActivity2.highlightPad(mainActivity2.binding.pad9, true);
                        break;
                    case 10:
                        mainActivity2.highlightPad(mainActivity2.binding.pad10, true);
                        break;
                    case 11:
                        mainActivity2.highlightPad(mainActivity2.binding.pad11, true);
                        break;
                    case 12:
                        mainActivity2.highlightPad(mainActivity2.binding.pad12, true);
                        break;
                }
                return CoroutineUnit.INSTANCE;
            case 2:
                ResultUtils.throwOnFailure(obj);
                final BaseLoopActivity baseLoopActivity = (BaseLoopActivity) receiver;
                Intent intent2 = new Intent(baseLoopActivity, PremiumVersionActivity.class);
                BaseLoopActivity.putPremiumParams(intent2, (PremiumParams) obj2);
                LessonCallbacks resultLauncher = baseLoopActivity.premiumVersionActivityResult;
                // A missing result launcher is reported by name through
                // Objects2.throwUninitialized, and no activity is started.
                if (resultLauncher == null) {
                    Objects2.throwUninitialized("premiumVersionActivityResult");
                    throw null;
                }
                baseLoopActivity.startActivityForLauncher((Intent) intent2, resultLauncher);
                // Pending intents are cleared only after the premium screen has been started.
                baseLoopActivity.clearPendingIntents();
                return CoroutineUnit.INSTANCE;
            case 3:
                CoroutineScope coroutineScope = (CoroutineScope) receiver;
                ResultUtils.throwOnFailure(obj);
                MainActivity mainActivity3 = (MainActivity) obj2;
                // The directory is made before the service starts. The mkdirs result is ignored,
                // so a directory that cannot be made still lets the service start; only a thrown
                // error skips it, and any Throwable is swallowed.
                try {
                    new StorageHelper(mainActivity3).getDirectory().mkdirs();
                    ServiceUtils.startService(mainActivity3);
                    return CoroutineUnit.INSTANCE;
                } catch (Throwable th) {
                    return CoroutineUnit.INSTANCE;
                }
            case 4:
                ResultUtils.throwOnFailure(obj);
                // The action runs right after MobileAds.initialize returns, not from InitCallback.
                MobileAds.initialize((Activity) receiver, new InitCallback());
                ((Action) obj2).invoke();
                return CoroutineUnit.INSTANCE;
            case 5:
                ResultUtils.throwOnFailure(obj);
                // Hides the ranking view if it exists and shows a short error toast on the given
                // activity; case 8 does the same for a RankingPanel.
                View view = ((RankingHolder) receiver).view;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                Toast.makeText((FragmentActivity) obj2, "Erro ao carregar ranking", Toast.LENGTH_SHORT).show();
                return CoroutineUnit.INSTANCE;
            case 6:
                ResultUtils.throwOnFailure(obj);
                RankEntry rankEntry = (RankEntry) receiver;
                // Gives true only when receiver is a PremiumRank whose score is not above the
                // argument's. For example, 5 against 7 gives true, 9 against 7 gives false, and
                // any non-premium entry gives false.
                if (!(rankEntry instanceof PremiumRank) || rankEntry.score > ((RankEntry) obj2).score) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 7:
                ResultUtils.throwOnFailure(obj);
                RecordingSave recordingSave = (RecordingSave) receiver;
                ((RecordingListener) recordingSave.listener).onRecordingSaved((Activity) recordingSave.activity, recordingSave.id, (File) obj2);
                return CoroutineUnit.INSTANCE;
            case 8:
                ResultUtils.throwOnFailure(obj);
                View view2 = ((RankingPanel) receiver).view;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                Toast.makeText((FragmentActivity) obj2, "Erro ao carregar ranking", Toast.LENGTH_SHORT).show();
                return CoroutineUnit.INSTANCE;
            case 9:
                ResultUtils.throwOnFailure(obj);
                final SessionConfig context = ((CoroutineScope) receiver).getCoroutineContext();
                BlockingAction block = (BlockingAction) obj2;
                try {
                    // never runs; lets the InterruptedException handler below compile
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    CompletionState completionState = new CompletionState();
                    // Needs a Job in the context. Without one it fails with an
                    // IllegalStateException naming the context, before any handle is attached.
                    Job job = (Job) context.get(JobKey.KEY);
                    if (job == null) {
                        throw new IllegalStateException(("Current context doesn't contain Job in it: " + context).toString());
                    }
                    // The handle is kept on completionState so that dispose in the finally below
                    // can release it.
                    completionState.handle = JobUtils.attachHandle(job, true, completionState);
                    Unsafe unsafe;
                    long stateOffset;
                    int state;
                    // Reads state with a volatile get. A value of 0 leaves the loop once
                    // compareAndSwapInt confirms it is still 0, 2 and 3 leave at once, and any
                    // other value goes to CompletionState.throwState. A failed swap means state
                    // changed, so it is read again.
                    do {
                        unsafe = UnsafeAccess.UNSAFE;
                        stateOffset = CompletionState.stateOffset;
                        state = unsafe.getIntVolatile(completionState, stateOffset);
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                CompletionState.throwState(state);
                                throw null;
                            }
                            break;
                        }
                    } while (!unsafe.compareAndSwapInt(completionState, stateOffset, state, 0));
                    // dispose runs whether block returns or throws.
                    try {
                        block.invoke();
                    } finally {
                        completionState.dispose();
                    }
                    return CoroutineUnit.INSTANCE;
                } catch (InterruptedException e) {
                    throw (CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                }
            case 10:
                ValueHolder valueHolder = (ValueHolder) receiver;
                ResultUtils.throwOnFailure(obj);
                try {
                    // The loaded list is stored in valueHolder before the loop, so it stays set
                    // even if a later kit throws. Any Exception ends the body with
                    // CoroutineUnit.INSTANCE and keeps the registry fields updated up to that
                    // point.
                    ArrayList kits = KitRegistry.load((Context) obj2);
                    valueHolder.value = kits;
                    for (Object item : kits) {
                        KitInfo kitInfo = (KitInfo) item;
                        Integer flag = kitInfo.getFlag();
                        // Only kits whose flag is exactly 0 update the registry; a null or any
                        // other flag is skipped.
                        if (flag != null) {
                            if (flag.intValue() == 0) {
                                String title = kitInfo.getTitle();
                                // Each field is replaced only by a non-null value, so a null keeps
                                // the previous one. With several flag-0 kits, the last non-null
                                // value for each field wins.
                                KitRegistry.title = title != null ? title : KitRegistry.title;
                                String subtitle = kitInfo.getSubtitle();
                                KitRegistry.subtitle = subtitle != null ? subtitle : KitRegistry.subtitle;
                                String author = kitInfo.getAuthor();
                                KitRegistry.author = author != null ? author : KitRegistry.author;
                                String label = kitInfo.getLabel();
                                KitRegistry.label = label != null ? label : KitRegistry.label;
                                String description = kitInfo.getDescription();
                                KitRegistry.description = description != null ? description : KitRegistry.description;
                                String caption = kitInfo.getCaption();
                                KitRegistry.caption = caption != null ? caption : KitRegistry.caption;
                                String icon = kitInfo.getIcon();
                                KitRegistry.icon = icon != null ? icon : KitRegistry.icon;
                                Integer order = kitInfo.getOrder();
                                KitRegistry.order = order != null ? order.intValue() : KitRegistry.order;
                            }
                        }
                    }
                    return CoroutineUnit.INSTANCE;
                } catch (Exception e) {
                    return CoroutineUnit.INSTANCE;
                }
            case 11:
                ResultUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) receiver;
                LifecycleRequest lifecycleRequest2 = (LifecycleRequest) obj2;
                // Adds the request as observer when the registry state compares at or past
                // INITIALIZED. Otherwise it cancels the scope's job, if there is one, and adds
                // nothing.
                if (((LifecycleRegistry) lifecycleRequest2.owner).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycleRequest2.owner.addObserver(lifecycleRequest2);
                } else {
                    Job job2 = (Job) coroutineScope2.getCoroutineContext().get(JobKey.KEY);
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                }
                return CoroutineUnit.INSTANCE;
            case 12:
                ResultUtils.throwOnFailure(obj);
                CoroutineScope coroutineScope3 = (CoroutineScope) receiver;
                throw null;
            case 13:
                ResultUtils.throwOnFailure(obj);
                final PedalBoardActivity pedalBoardActivity = (PedalBoardActivity) receiver;
                final String pedalName = ((PedalEvent) obj2).type;
                // Logs each pedal type's activation at most once per stored flag. The key is
                // pedal_sent_ plus the type, so type fuzz uses pedal_sent_fuzz; concat throws
                // NullPointerException for a null type.
                SharedPreferences prefs = pedalBoardActivity.getSharedPreferences("pedal_activation_events", 0);
                String key = "pedal_sent_".concat(pedalName);
                if (!prefs.getBoolean(key, false)) {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(pedalBoardActivity);
                    instance.getClass();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("pedal_type", pedalName);
                    zzez measurement = instance.a;
                    measurement.getClass();
                    // Builds a LogEventTask for event pedal_activation with the pedal_type
                    // parameter and passes it to the measurement client.
                    measurement.a(new LogEventTask(measurement, null, "pedal_activation", bundle2, false));
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean(key, true);
                    // The flag is written only after the event task has been passed on, and apply
                    // saves it asynchronously.
                    edit.apply();
                    Log.d("PedalAnalyticsLogger", "\u2705 [Analytics] Pedal activation event sent for: ".concat(pedalName));
                } else {
                    Log.d("PedalAnalyticsLogger", "\u2139\ufe0f [Analytics] Pedal activation event for '" + pedalName + "' already sent. Skipping.");
                }
                return CoroutineUnit.INSTANCE;
            case 14:
                ResultUtils.throwOnFailure(obj);
                // Reads the dispatcher from the scope's context; getClass throws
                // NullPointerException if none is present.
                EventLoopDispatcher element = ((CoroutineScope) receiver).getCoroutineContext().get(DispatcherKey.KEY);
                element.getClass();
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) element;
                Object result;
                BlockingResultImpl blockingResultImpl = new BlockingResultImpl();
                // Starts the invoker's CoroutineBlock undispatched on that dispatcher, writing its
                // outcome into blockingResultImpl.
                LaunchUtils.startUndispatched(DispatcherHolder.INSTANCE, dispatcher, CoroutineStart.UNDISPATCHED, new CoroutineBlock(blockingResultImpl, (RequestInvoker) obj2, null, 16));
                // A SuspendMarker from poll means the block has not finished. The body then waits
                // through withContext on the same dispatcher and returns that result, while an
                // InterruptedException simply polls again.
                while (blockingResultImpl.poll() instanceof SuspendMarker) {
                    try {
                        // never runs; lets the InterruptedException handler below compile
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        result = Coroutines.withContext(dispatcher, new BlockingWaiter(blockingResultImpl, null, 9));
                    } catch (InterruptedException e2) {
                        continue;
                    }
                    return result;
                }
                // When the block already finished during the undispatched start, its result is
                // taken directly.
                result = blockingResultImpl.getResult();
                return result;
            case 15:
                ResultUtils.throwOnFailure(obj);
                // Collects the names of the receiver's parameter keys into a list sized from the
                // key collection, with 10 as the fallback.
                Iterable keys = ((ParamsHolder) receiver).getParams().keySet();
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(keys, 10));
                for (Param param : (Iterable<Param>) keys) {
                    arrayList2.add(param.name);
                }
                Set<String> names = (Set) obj2;
                // Returns true when any requested name is missing from the list, and false when
                // all are present or a non-sentinel set is empty. The EmptyHolder.EMPTY object
                // itself gives true, since only that identity check skips clearing z. For example,
                // {a, b} against names [a] gives true.
                if (names != EmptyHolder.EMPTY) {
                    if (!names.isEmpty()) {
                        for (String name : names) {
                            if (!arrayList2.contains(name)) {
                                return true;
                            }
                        }
                    }
                    z = false;
                }
                return Boolean.valueOf(z);
            case 16:
                ResultUtils.throwOnFailure(obj);
                SequencerFragment sequencerFragment = (SequencerFragment) receiver;
                // Shows the dialog only when the fragment has both a context and an activity;
                // otherwise it returns without effect.
                Context context2 = sequencerFragment.getContext();
                if (context2 != null) {
                    FragmentActivity activity = sequencerFragment.getActivity();
                    if (activity != null) {
                        String saveAndExitLabel = context2.getString(R.string.save_and_exit_label);
                        String discardAndExitLabel = context2.getString(R.string.discard_and_exit_label);
                        String cancelButton = context2.getString(R.string.cancel_label_button);
                        DialogBuilder builder = new DialogBuilder(context2);
                        DialogParams params = (DialogParams) builder.params;
                        params.title = params.context.getText(R.string.save_confirmation_message);
                        params.message = saveAndExitLabel;
                        params.iconId = 2131755008;
                        // The positive button, labelled discard and exit, goes to a
                        // ConfirmClickListener holding the activity, fragment and callback; the
                        // cancel button uses a DismissListener.
                        ConfirmClickListener listener = new ConfirmClickListener(1, activity, sequencerFragment, (ConfirmCallback) obj2);
                        params.positiveButtonText = discardAndExitLabel;
                        params.positiveButtonListener = listener;
                        DismissListener listener2 = new DismissListener(3);
                        params.negativeButtonText = cancelButton;
                        params.negativeButtonListener = listener2;
                        DialogUtils.showDialog(builder.create(), activity);
                    }
                }
                return CoroutineUnit.INSTANCE;
            case 17:
                ResultUtils.throwOnFailure(obj);
                zzgby mapBuilder = (zzgby) ((zzgca) receiver).v();
                Collections.unmodifiableMap(((zzgca) mapBuilder.b).D());
                String keyToRemove = (String) obj2;
                // getClass rejects a null key with NullPointerException before n() is called.
                keyToRemove.getClass();
                mapBuilder.n();
                ((zzgca) mapBuilder.b).G().remove(keyToRemove);
                return (zzgca) mapBuilder.o();
            default:
                ResultUtils.throwOnFailure(obj);
                zzgby entryBuilder = (zzgby) ((zzgca) receiver).v();
                Collections.unmodifiableMap(((zzgca) entryBuilder.b).D());
                // The default branch stores the entry under the String its F() returns,
                // null-checked the same way, and returns the result as a zzgca.
                zzgbw entry = (zzgbw) obj2;
                String key2 = entry.F();
                key2.getClass();
                entryBuilder.n();
                ((zzgca) entryBuilder.b).G().put(key2, entry);
                return (zzgca) entryBuilder.o();
        }
    }
}
