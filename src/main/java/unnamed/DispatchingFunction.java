/*
 * Packs many unrelated one-argument callbacks into one LessonData class: kind, fixed at
 * construction, picks a branch of invoke, and target is the object that branch casts and acts on.
 * Each branch casts its argument to the type it expects, so pairing a kind with the wrong target
 * or argument type fails with ClassCastException. Branches run for their side effects return
 * UnitValue.INSTANCE; the others return a string, a Boolean or the delegated call's result. Any
 * kind below 0 or above 28 lands in the default branch.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.credentials.exceptions.GetCredentialException;
import androidx.datastore.core.CorruptionException;

import com.inmobi.media.B6;
import com.inmobi.media.Ej;
import com.inmobi.media.Hg;
import com.inmobi.media.Kb;
import com.inmobi.media.S5;
import com.inmobi.media.U7;
import com.inmobi.media.X;
import com.ralvaria.kolb_general.lessonscore.LessonScoreActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

// One function object whose behaviour is selected by kind.
public final class DispatchingFunction implements LessonData {
   /**
    * Branch selector for invoke; it never changes after construction.
    */
   public final int kind;
   public final Object target;

   /**
    * Fixes kind 12, the branch that resumes pendingResult with null.
    */
   public DispatchingFunction(PendingResult pendingResult, ResultSource source) {
      this.kind = 12;
      this.target = pendingResult;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // Starts true and is cleared only on the exception path of case 21.
      boolean success = true;
      UnitValue unit = UnitValue.INSTANCE;
      Object target = this.target;
      switch (kind) {
         case 0:
            // Compares by identity, so a collection that lists itself prints a marker instead of
            // recursing into its own string form.
            return value == (BaseCollection) target ? "(this Collection)" : String.valueOf(value);
         case 1:
            {
               SelectionHost host = (SelectionHost) target;
               SelectionTarget selection = (SelectionTarget) value;
               // These getClass() calls only force a NullPointerException on a null argument
               // before any side effect happens.
               selection.getClass();
               // Selects using the first entry of host.entries.
               host.select(selection, (String) CollectionUtils.firstElement(host.entries));
               return unit;
            }
         case 2:
            {
               AbstractMainActivity activity = (AbstractMainActivity) target;
               LessonEvent event = (LessonEvent) value;
               event.getClass();
               Log.d("LayoutChallenge", "ON START LESSON");
               activity.post(new ActivityTask(activity, 1));
               LessonScheduler.Companion.from(activity).start(activity, event);
               return unit;
            }
         case 3:
            {
               CredentialProviderCallback callback = (CredentialProviderCallback) target;
               GetCredentialException e = (GetCredentialException) value;
               e.getClass();
               // The error is handed to the callback's own executor rather than handled on the
               // calling thread.
               callback.executor().execute(new ProviderErrorTask(callback, e, 1));
               return unit;
            }
         case 4:
            {
               CredentialManagerCallback callback = (CredentialManagerCallback) target;
               GetCredentialException e = (GetCredentialException) value;
               e.getClass();
               callback.executor().execute(new ManagerErrorTask(callback, e, 2));
               return unit;
            }
         case 5:
            return Ej.a((Ej) target, ((Boolean) value).booleanValue());
         case 6:
            {
               SessionDataSerializer serializer = (SessionDataSerializer) target;
               CorruptionException e = (CorruptionException) value;
               e.getClass();
               Log.w("FirebaseSessions", "CorruptionException in session data DataStore", e);
               // Corrupted session data is logged and replaced by a new SessionData built from the
               // generator's value, so the read yields data instead of failing.
               return new SessionData(serializer.generator.generate(null), null, null);
            }
         case 7:
            return Kb.a((Kb) target, (com.inmobi.media.f3) value);
         case 8:
            {
               SimpleCallback callback = (SimpleCallback) target;
               ((LessonEvent) value).getClass();
               // The event is only null-checked; the callback takes no arguments.
               callback.invoke();
               return unit;
            }
         case 9:
            {
               AttachTarget attachTarget = (AttachTarget) target;
               Attachable attachable = (Attachable) value;
               attachable.getClass();
               ((AttachableImpl) attachable).attach(attachTarget);
               return unit;
            }
         case 10:
            {
               LessonScoreActivity activity = (LessonScoreActivity) target;
               ScoreEvent event = (ScoreEvent) value;
               // The score event is not used; only the activity is passed on.
               ScoreHelper.handle(activity);
               return unit;
            }
         case 11:
            {
               BaseBundle bundle = (Bundle) target;
               String key = (String) value;
               // E.g. key "id" mapped to 5 gives "id=5", while an absent key gives "id=null".
               return key + "=" + bundle.get(key);
            }
         case 12:
            {
               PendingResult pendingResult = (PendingResult) target;
               Throwable e = (Throwable) value;
               // The throwable is not inspected; the pending result is always resumed with null.
               pendingResult.resume(null);
               return unit;
            }
         case 13:
            {
               GeneratedSerialDescriptor descriptor = (GeneratedSerialDescriptor) target;
               int index = (Integer) value;
               // E.g. index 0 named "first" whose element serial name is "kotlin.String" gives
               // "first: kotlin.String"; an out-of-range index throws
               // ArrayIndexOutOfBoundsException.
               return descriptor.names[index] + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }
         case 14:
            {
               PolymorphicSerializer serializer = (PolymorphicSerializer) target;
               DescriptorBuilder builder = (DescriptorBuilder) value;
               builder.getClass();
               // Describes the polymorphic shape as a "type" string element followed by a "value"
               // element; with base class Shape the latter is named
               // "kotlinx.serialization.Polymorphic<Shape>" and has contextual kind.
               DescriptorBuilder.element(builder, "type", StringSerializer.descriptor);
               DescriptorBuilder.element(builder, "value",
                     SerialDescriptors.build("kotlinx.serialization.Polymorphic<" + ((ClassReference) serializer.baseClass).getSimpleName() + ">", SerialKinds.CONTEXTUAL, new SerialDescriptor[0]));
               // Resets annotations to the empty list after both elements are added.
               builder.annotations = EmptyList.INSTANCE;
               return unit;
            }
         case 15:
            {
               CallbackHolder holder = (CallbackHolder) target;
               ResultAction action = (ResultAction) value;
               action.getClass();
               // Replaces any callback the holder already had.
               holder.callback = action;
               return unit;
            }
         case 16:
            return S5.a((S5) target, (Throwable) value);
         case 17:
            {
               ValueProducer producer = (ValueProducer) target;
               // The argument is only null-checked; the result comes from the producer alone.
               value.getClass();
               return producer.invoke();
            }
         case 18:
            {
               SerialDescriptorImpl descriptor = (SerialDescriptorImpl) target;
               int index = (Integer) value;
               // Gives the same "name: serialName" text as case 13, read from two parallel arrays
               // that must share indexes.
               return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
            }
         case 19:
            {
               ScopedFilter filter = (ScopedFilter) target;
               String s = (String) value;
               s.getClass();
               // Tests s against the scope name plus a colon, e.g. scope "user" checks for the
               // prefix "user:" as in "user:42".
               return StringMatching.startsWith(s, filter.scope.name + ":", false);
            }
         case 20:
            {
               NameFilter filter = (NameFilter) target;
               String s = (String) value;
               s.getClass();
               // Same prefix test as case 19, using the filter's own name.
               return StringMatching.startsWith(s, filter.name + ":", false);
            }
         case 21:
            {
               ListLoader loader = (ListLoader) target;
               List list = (List) value;
               list.getClass();
               ItemListFragment fragment = loader.fragment;
               try {
                  Collection collection = (Collection) list;
                  (fragment.items = new ArrayList<>(collection)).add(0, new ListItem(-1));
                  // The trailing item is added only while the fragment has a context.
                  if (fragment.getContext() != null) {
                     ListItem trailingItem = new ListItem(-2);
                     fragment.items.add(trailingItem);
                  }
                  androidx.recyclerview.widget.d adapter = fragment.adapter;
                  if (adapter != null) {
                     // Without an adapter the items are still replaced, but nothing is redrawn.
                     adapter.notifyDataSetChanged();
                  }
               } catch (Exception e) {
                  // Any exception makes invoke return false, though fragment.items may already
                  // hold the new list.
                  success = false;
               }
               return success;
            }
         case 22:
            {
               TripleSerializer serializer = (TripleSerializer) target;
               DescriptorBuilder builder = (DescriptorBuilder) value;
               builder.getClass();
               // Elements are declared in the order first, second, third, each taking its
               // serializer's descriptor.
               DescriptorBuilder.element(builder, "first", serializer.firstSerializer.getDescriptor());
               DescriptorBuilder.element(builder, "second", serializer.secondSerializer.getDescriptor());
               DescriptorBuilder.element(builder, "third", serializer.thirdSerializer.getDescriptor());
               return unit;
            }
         case 23:
            return U7.a((Hg) target, (Ej) value);
         case 24:
            return com.inmobi.media.a0.a((com.inmobi.media.a0) target, (X) value);
         case 25:
            return com.inmobi.media.df.a((com.inmobi.media.uf) target, (Short) value);
         case 26:
            return com.inmobi.media.hc.a((com.inmobi.media.ic) target, (X) value);
         case 27:
            return com.inmobi.media.hg.a((com.inmobi.media.hg) target, (Throwable) value);
         case 28:
            return com.inmobi.media.ib.a((com.inmobi.media.ib) target, (B6) value);
         default:
            return com.inmobi.media.r6.a((com.inmobi.media.r6) target, (JSONObject) value);
      }
   }

   public DispatchingFunction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
