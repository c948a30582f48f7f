/*
 * Packs several small coroutine bodies and the sequencer's step loop into one class. The tag picks
 * the branch, and the payload is one captured object whose type each tag fixes. As a coroutine,
 * create copies payload and tag onto a new instance with the given completion, invoke builds that
 * copy and runs its invokeSuspend with the unit value, and invokeSuspend does the tag's work. The
 * sequencer instance instead runs as a Runnable on the activity's loop handler and re-posts itself
 * while playback lasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.SystemClock;

import androidx.activity.result.ActivityResult;

import br.com.dalvelio.realpercussion.LessonScoreActivity;
import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.MenuActivity;

import com.ralvaria.kolb_general.playmenu.PlayMenuActivity;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

import ralvaria.com.kolbaudiolib.player.IKolbAudioPlayer;
import ralvaria.com.kolbaudiolib.player.OboePlayer;

public final class ActionSuspendLambda extends ArityFunctionContinuation implements RequestInvoker, Runnable {
   /**
    * Selects the branch in create, invoke and invokeSuspend. Values 0 to 11 have cases there, and
    * 12 is set only by the sequencer constructor.
    */
   public final int tag;
   /**
    * The runtime type depends on tag: for example a SequencerActivity for the loop, a List of
    * SequencerInstrument for tag 9, or a SequencerFragment for the default case.
    */
   public final Object payload;
   /**
    * Step length in milliseconds, set only by the sequencer constructor and read by run; a zero
    * value makes run's division throw ArithmeticException.
    */
   private long duration;


    public ActionSuspendLambda(Object payload, Continuation completion, int tag) {
        super(2, completion);
        this.tag = tag;
        this.payload = payload;
    }

    /** The sequencer's loop step, posted on its loop thread every duration ms (see run). */
    public ActionSuspendLambda(SequencerActivity activity, long duration, JsonParser settings) {
        // The activity becomes the payload that run casts back; the completion is null, and
        // settings is not kept.
        this(activity, null, 12);
        this.duration = duration;
    }

    /**
     * While the sequencer plays: at each new step of the loop (the time played over the step
     * duration, in the columns less the two extra ones), plays the tracks shown and turned on whose
     * step is on, then comes back at the start of the next step.
     */
    @Override
    public void run() {
        SequencerActivity activity = (SequencerActivity) this.payload;
        Handler handler = activity.getLoopHandler();
        // Returning without posting again ends the loop, so it stops when play leaves 2 or the
        // handler is cleared and must be posted anew to restart.
        if (activity.getPlay() != 2 || handler == null) {
            return;
        }
        // Adding the paused offset lets the count carry on from the time already played instead of
        // starting at step 0.
        long elapsed = SystemClock.uptimeMillis() - activity.getStartTime() + activity.getPausedOffset();
        // Example: duration 250 with 18 columns gives 16 steps; at 4300 ms elapsed, 4300 / 250 =
        // 17 and 17 % 16 = 1, so step 1 plays.
        int step = (int) (elapsed / duration % (activity.columns - 2));
        // This check keeps a step from sounding twice when the handler fires more than once within
        // the same step.
        if (step != activity.getLastPlayedStep()) {
            activity.setLastPlayedStep(step);
            for (SequencerTrack track : activity.enabledTracks()) {
                IKolbAudioPlayer player = SoundManager.players.get(track.track.getKey());
                // A track is skipped when it is off, its step is off, or no player was stored for
                // its key, as happens when tag 9 found no sound for it.
                if (track.enabled && track.steps.get(step) && player != null) {
                    player.play();
                }
            }
        }
        // The delay aims at the next step boundary, not at a fixed period, so lateness does not
        // add up. With elapsed 4300 and duration 250, the next call comes 250 - 50 = 200 ms later,
        // at 4500, which is step 2.
        handler.postDelayed(this, duration - elapsed % duration);
    }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each tag yields a fresh instance with the same payload and tag but the new completion; the
      // value argument is not used.
      switch (this.tag)  {
         case 0:
            return new ActionSuspendLambda(this.payload, completion, 0);
         case 1:
            return new ActionSuspendLambda(this.payload, completion, 1);
         case 2:
            return new ActionSuspendLambda(this.payload, completion, 2);
         case 3:
            return new ActionSuspendLambda(this.payload, completion, 3);
         case 4:
            return new ActionSuspendLambda(this.payload, completion, 4);
         case 5:
            return new ActionSuspendLambda(this.payload, completion, 5);
         case 6:
            return new ActionSuspendLambda(this.payload, completion, 6);
         case 7:
            return new ActionSuspendLambda(this.payload, completion, 7);
         case 8:
            return new ActionSuspendLambda(this.payload, completion, 8);
         case 9:
            return new ActionSuspendLambda(this.payload, completion, 9);
         case 10:
            return new ActionSuspendLambda(this.payload, completion, 10);
         default:
            return new ActionSuspendLambda(this.payload, completion, 11);
      }
   }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every branch builds a new instance through create and runs its body at once with the
        // unit value. The branches differ only in what they return: null for tag 8, the body's own
        // result for tag 10 (the payload), and the unit value otherwise.
        switch (this.tag) {
            case 8:
                ((ActionSuspendLambda) create(value, (Continuation)completion)).invokeSuspend(CoroutineUnit.INSTANCE);
                return null;
            case 10:
                return ((ActionSuspendLambda) create(value, (Continuation)completion)).invokeSuspend(CoroutineUnit.INSTANCE);
            default:
                ((ActionSuspendLambda) create(value, (Continuation)completion)).invokeSuspend(CoroutineUnit.INSTANCE);
                return CoroutineUnit.INSTANCE;
        }
    }

   @Override
   public final Object invokeSuspend(Object result) {
      // Each case passes result to ResultUtils.throwOnFailure, and most then return the unit
      // value.
      switch (this.tag) {
         case 0: {
             ResultUtils.throwOnFailure(result);
                TagLogger.get().debug(TaskTag.TAG, "Constraints changed for " + this.payload);
                return CoroutineUnit.INSTANCE;
         }
         case 1: {
             ResultUtils.throwOnFailure(result);
                PendingActivityResult pending = (PendingActivityResult)this.payload;
                ((ResultCallback)pending.launcher).onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
                return CoroutineUnit.INSTANCE;
         }
         case 2: {
             ResultUtils.throwOnFailure(result);
                AdCallback callback = ((KitsManager)this.payload).textureLoader;
                // An unset textureLoader is reported through KotlinIntrinsics as an uninitialized
                // property named callback.
                if (callback == null) {
                   KotlinIntrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }

                callback.invoke();
                return CoroutineUnit.INSTANCE;
         }
         case 3: {
             ResultUtils.throwOnFailure(result);
                Activity activity = (LessonScoreActivity)this.payload;
                IndexedAction action = new IndexedAction(10, activity);
                // Off the main thread, the action is posted with runOnUiThread inside an
                // ActivityTask; on the main thread, UiDispatcher.runNow is handed it directly.
                if (!ThreadUtil.isOnMainThread()) {
                   activity.runOnUiThread(new ActivityTask(action, activity));
                } else {
                   UiDispatcher.runNow(action, activity);
                }
                return CoroutineUnit.INSTANCE;
         }
         case 4: {
             ResultUtils.throwOnFailure(result);
                DataSpec dataSpec = (DataSpec)this.payload;
                dataSpec.setData((Context)dataSpec.context);
                return CoroutineUnit.INSTANCE;
         }
         case 5: {
             ResultUtils.throwOnFailure(result);
                AdCallback adCallback = (AdCallback)this.payload;
                if (adCallback != null) {
                   adCallback.invoke();
                }

                return CoroutineUnit.INSTANCE;
         }
         case 6: {
             ResultUtils.throwOnFailure(result);
                MenuActivity activity = (MenuActivity)this.payload;
                MenuTask task = new MenuTask(activity, 0);
                if (!ThreadUtil.isOnMainThread()) {
                   activity.runOnUiThread(new ActivityTask(task, activity));
                } else {
                   UiDispatcher.runNow(task, activity);
                }
                return CoroutineUnit.INSTANCE;
         }
          case 7: {
                PlayMenuActivity activity = (PlayMenuActivity) this.payload;
                ResultUtils.throwOnFailure(result);
                PlayMenuSettings settings = PlayMenuSettings.getInstance();
                // The shared settings load from the activity only on first use, and both values
                // are then copied onto the activity.
                if (!settings.loaded) {
                   settings.load(activity);
                }
                activity.firstSetting = settings.firstSetting;
                activity.secondSetting = settings.secondSetting;
                return CoroutineUnit.INSTANCE;
          }

         case 8:
           ResultUtils.throwOnFailure(result);
           // Any exception from the read is swallowed, and the case still returns null.
           try {
               // Reading the field makes sure the registry class is initialised.
               int flags = ComponentRegistry.DEFAULT_FLAGS;
           } catch (Exception e) {
           }
           return null;
         case 9:
             ResultUtils.throwOnFailure(result);
                for (SequencerInstrument item : (List<SequencerInstrument>) this.payload) {
                   // Items load only while SequencerActivity.mainActivity is set; otherwise every
                   // item is passed over.
                   if (SequencerActivity.mainActivity != null) {
                      String uri = item.getUri();
                      Context context = SoundManager.activity;
                      if (context == null) {
                         KotlinIntrinsics.throwUninitializedPropertyAccessException("context");
                          throw null;
                      }

                      String path = StringExtensions.removePrefix(uri, "asset://");
                      boolean wasFound;
                      boolean isAssets;
                      try {
                         // Opening and closing the asset only tests that it exists; an exception
                         // falls through to the file test.
                         context.getAssets().open(path).close();
                         wasFound = true;
                         isAssets = true;
                      } catch (Exception assetError) {
                         boolean exists;
                         try {
                            exists = new File(uri).exists();
                         } catch (Exception fileError) {
                            exists = false;
                         }

                         if (exists) {
                            isAssets = false;
                            wasFound = true;
                         } else {
                            wasFound = false;
                            isAssets = false;
                         }
                      }

                      // A sound found neither as an asset nor as a file gets no player under its
                      // key.
                      if (!wasFound) {
                         continue;
                      }

                      OboePlayer oboePlayer = MainActivity.createPlayer(new ContextWrapper(context));
                      // Both loaders get the original uri, not the stripped path.
                      if (isAssets) {
                         oboePlayer.initializeFromAssets(uri, false, true);
                      } else {
                         oboePlayer.initialize(uri, false, true);
                      }

                      // The player is loaded before it is stored under the item's key.
                      SoundManager.players.put(item.getKey(), oboePlayer);
                   }
                }

                return CoroutineUnit.INSTANCE;
         case 10:
           ResultUtils.throwOnFailure(result);
                return this.payload;
         default:
             ResultUtils.throwOnFailure(result);
                ((SequencerFragment)this.payload).refresh();
                return CoroutineUnit.INSTANCE;
      }
   }
}
