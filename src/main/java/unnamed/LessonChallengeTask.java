/*
 * Coroutine body with arity two whose work is chosen by kind. Kind 0 shows
 * DailyLessonChallengeDialog on an activity. Kind 1 fills an icon and a two-decimal number into
 * views. Any other kind starts SequencerActivity with preset extras. The four Object fields hold
 * different typed values for each kind. create copies them into a new instance bound to a new
 * completion, and invoke builds that copy and runs its body at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class LessonChallengeTask extends ArityFunctionContinuation implements RequestInvoker {
    /**
     * Kinds 0 and 1 pick their own branches in invokeSuspend, and any other value runs the
     * sequencer branch; create rebuilds every such value as 2.
     */
    public final int kind;

    /**
     * Holds a FragmentActivity for kind 0, a Float number for kind 1, and a SequencerFragment for
     * kind 2.
     */
    public final Object owner;

    /**
     * Holds LessonData for kind 0, an Integer level for kind 1, and a loop id String for kind 2,
     * which may be null.
     */
    public final Object data;

    /**
     * Holds an AdCallback for kind 0, the ImageView for kind 1, and the Integer loop beats for
     * kind 2.
     */
    public final Object extra;

    /**
     * Holds ChallengeInfo for kind 0, the TextView for kind 1, and the Integer loop steps for kind
     * 2.
     */
    public final Object target;

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        CoroutineUnit coroutineUnit = CoroutineUnit.INSTANCE;
        Object target = this.target;
        Object extra = this.extra;
        Object data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                {
                    ResultUtils.throwOnFailure(result);
                    // A null activity skips the whole branch, so no dialog is built or shown.
                    FragmentActivity activity = ActivityUtils.findActivity((FragmentActivity) owner);
                    if (activity != null) {
                        DailyLessonChallengeDialog dialog = new DailyLessonChallengeDialog();
                        LessonData lessonData = (LessonData) data;
                        AdCallback adCallback = (AdCallback) extra;
                        ChallengeInfo challengeInfo = (ChallengeInfo) target;
                        dialog.lessonData = lessonData;
                        dialog.adCallback = adCallback;
                        dialog.challengeInfo = challengeInfo;
                        // A finishing or destroyed activity gets no dialog, and its fragment
                        // manager is not touched.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            FragmentManager manager = activity.getSupportFragmentManager();
                            // a dialog already shown under the same tag is dismissed first
                            Fragment fragment = manager.B("DailyLessonChallengeDialog");
                            DialogFragment existing;
                            if (fragment instanceof DialogFragment) {
                                existing = (DialogFragment) fragment;
                            } else {
                                existing = null;
                            }
                            if (existing != null) {
                                existing.e();
                            }
                            // Both paths add the new dialog under the same tag that the lookup
                            // above searches for.
                            if (manager.K()) {
                                BackStackRecord transaction = new BackStackRecord(manager);
                                transaction.doAddOp(0, dialog, "DailyLessonChallengeDialog", 1);
                                transaction.d(true);
                            } else {
                                dialog.i(manager, "DailyLessonChallengeDialog");
                            }
                        }
                    }
                    return coroutineUnit;
                }
            case 1:
                {
                    TextView textView = (TextView) target;
                    ImageView imageView = (ImageView) extra;
                    Integer num = (Integer) data;
                    ResultUtils.throwOnFailure(result);
                    Float f = (Float) owner;
                    // If either the number or the level is null, both views stay exactly as they
                    // were.
                    if (f != null && num != null) {
                        try {
                            imageView.setAlpha(1.0F);
                            textView.setAlpha(1.0F);
                            // The level is clamped to 1..5, so level - 1 always indexes the
                            // five-entry array. For example, 7 becomes 5 and picks index 4, and 0
                            // becomes 1 and picks index 0.
                            int level = RangeUtils.coerceIn(num, 1, 5);
                            imageView.setImageResource((new int[]{2131231302, 2131231303, 2131231304, 2131231305,
                                    2131231306})[level - 1]);
                            // The default locale decides the separator, and exactly two decimals
                            // are always shown: 3.5 prints as "3.50" in English and "3,50" in
                            // German.
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                            numberFormat.setMaximumFractionDigits(2);
                            numberFormat.setMinimumFractionDigits(2);
                            textView.setText(numberFormat.format(f));
                        } catch (Exception e) {
                            Log.e("lesson_recycler", "getCustomView: " + e.getMessage());
                        }
                    }
                    return coroutineUnit;
                }
            default:
                {
                    ResultUtils.throwOnFailure(result);
                    SequencerFragment sequencerFragment = (SequencerFragment) owner;
                    Context context = sequencerFragment.requireContext();
                    ArrayList presets = sequencerFragment.presets;
                    Intent intent = new Intent(context, SequencerActivity.class);
                    String loopId = (String) data;
                    // With a loop id, only the id and the preset name are sent. Without one, beats
                    // and steps are sent instead. The preset name is the string resource plus one
                    // more than the current preset count, so with 2 presets it ends in " 3".
                    if (loopId != null) {
                        intent.putExtra("loop_id", loopId);
                        intent.putExtra("preset_name", sequencerFragment.getString(2131952566) + " " + (presets.size() + 1));
                    } else {
                        intent.putExtra("preset_name", sequencerFragment.getString(2131952566) + " " + (presets.size() + 1));
                        // The Integer arguments resolve to the Serializable overload of putExtra,
                        // so a null count is stored rather than throwing.
                        intent.putExtra("loop_beats", (Integer) extra);
                        intent.putExtra("loop_steps", (Integer) target);
                    }
                    sequencerFragment.startActivity(intent);
                    return coroutineUnit;
                }
        }
    }

    public LessonChallengeTask(Object owner, Object data, Object extra, Object target, Continuation completion, int i2) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, completion);
        this.kind = i2;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int i2 = this.kind;
        Object obj = this.target;
        Object obj2 = this.extra;
        Object obj3 = this.data;
        Object obj4 = this.owner;
        switch (i2) {
            case 0:
                return new LessonChallengeTask((FragmentActivity) obj4, (LessonData) obj3, (AdCallback) obj2, (ChallengeInfo) obj, completion, 0);
            case 1:
                return new LessonChallengeTask((Float) obj4, (Integer) obj3, (ImageView) obj2, (TextView) obj, completion, 1);
            default:
                return new LessonChallengeTask((SequencerFragment) obj4, (String) obj3, (Integer) obj2, (Integer) obj, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        CoroutineUnit coroutineUnit = CoroutineUnit.INSTANCE;
        switch (i2) {
            case 0:
                {
                    ((LessonChallengeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUnit);
                    return coroutineUnit;
                }
            case 1:
                {
                    ((LessonChallengeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUnit);
                    return coroutineUnit;
                }
            default:
                {
                    ((LessonChallengeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(coroutineUnit);
                    return coroutineUnit;
                }
        }
    }
}
