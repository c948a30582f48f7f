/*
 * Groups static helpers that filter, sort and label song and lesson lists for a filter strip,
 * build an ad request from the stored consent status, and do small reflection, cursor and
 * bit-reading jobs. Songs reach the caller only through the LessonData callback: filterSongs
 * either hands them to sortSongs or filters them itself, and sortSongs answers only for a
 * non-empty list. createCustomLayout builds one clickable chip per filter, and scrollToInitPoint
 * uses getSavedFilter to highlight and center the chip last saved by saveFilter for that tab. The
 * chip set comes from tagSet or filterSet, which buildTagSet and buildFilterSet must fill first.
 * consentInformation and the cached reflection handles are shared static state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzagn;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members, so it is used without an instance; the zzagn interface is not
 * implemented by any code here.
 */
public abstract class AdsFilterUtils implements zzagn {
   /**
    * Ordered tag filters produced by buildTagSet; null until that method runs.
    */
   public static Set tagSet;
   /**
    * Filter names produced by buildFilterSet, starting with "most_downloaded" and "new"; null
    * until that method runs.
    */
   public static Set filterSet;
   /**
    * Must be assigned before buildAdRequest, which throws through throwUninitialized when it is
    * null.
    */
   public static ConsentInformation consentInformation;
   public static final int defaultValue = 0;
   public static ConsentForm consentForm;
   public static SharedPreferences preferences;
   public static final SizedCache smallCache = new SizedCache(2);
   public static final SizedCache largeCache = new SizedCache(3);
   /**
    * Filled lazily by isTraceEnabled on releases below Q, together with traceTag, so the
    * reflection lookup runs once.
    */
   public static Method isTagEnabledMethod;
   public static long traceTag;
   public static Method scaleMethod;
   public static Method transformMethod;
   /**
    * Set by initTransformReflection together with setRotationMethod and buildMethod; once all
    * three are non-null, later calls return at once.
    */
   public static Constructor builderConstructor;
   public static Method setRotationMethod;
   public static Method buildMethod;
   public static Set filterKeys;

   public static void filterSongs(List songs, String filter, LessonData callback, boolean isEnglishMode) {
      // Fails fast with a NullPointerException on a null list or filter, before any work is done.
      songs.getClass();
      filter.getClass();
      ArrayList filtered = new ArrayList();
      // "new" and "most_downloaded" sort the whole input list rather than filtering it, and the
      // sorted list comes back through sortSongs.
      if (filter.equals("new")) {
         sortSongs(FunctionTypeUtils.asMutableList(songs), callback, 0);
         return;
      }
      if (filter.equals("most_downloaded")) {
         sortSongs(FunctionTypeUtils.asMutableList(songs), callback, 1);
         return;
      }
      // In English mode the filter is a case-insensitive substring match on the song name; for
      // example, the filter "roc" upper-cases to "ROC" and matches the name "Rock Song". Songs
      // with a null or empty name are skipped, and the result is passed on unsorted.
      if (isEnglishMode) {
         for (Song song : (List<Song>) songs) {
            if (!KotlinIntrinsics.areEqual(song.getName(), "") && song.getName() != null) {
               String name = song.getName();
               Locale locale = Locale.ROOT;
               String upperName = name.toUpperCase(locale);
               upperName.getClass();
               String upperFilter = filter.toUpperCase(locale);
               upperFilter.getClass();
               if (StringSplitter.contains(upperName, upperFilter, false)) {
                  filtered.add(song);
               }
            }
         }
         callback.invoke(filtered);
         return;
      }
      // Otherwise the filter must equal one whole "#"-separated tag; for example, tags "rock#easy"
      // match the filter "easy" but not "eas".
      for (Song song : (List<Song>) songs) {
         if (!KotlinIntrinsics.areEqual(song.getTags(), "") && song.getTags() != null
               && StringSplitter.split(song.getTags(), new String[]{"#"}, 0, 6).contains(filter)) {
            filtered.add(song);
         }
      }
      // The matches are ordered once by ComparatorFactory(5); the branches below may re-sort this
      // copy or pass it to sortSongs.
      List sorted = CollectionUtils.sortedWith(filtered, new ComparatorFactory(5));
      ArrayList result = new ArrayList(sorted);
      int hashCode = filter.hashCode();
      // "rudiments", "percussion" and "beginner" are sorted with mode 3, everything else here
      if (hashCode != -475101747
            ? hashCode != -459170631 ? hashCode != 1489437778 || !filter.equals("beginner") : !filter.equals("percussion")
            : !filter.equals("rudiments")) {
         // The descending ComparatorFactory(4) sort is only tried when the original input is a
         // plain or mutable list; any other input returns the mode-5 order unchanged.
         if (songs instanceof List && (!(songs instanceof IteratorMarker) || songs instanceof MutableListMarker)) {
            Iterable iterable = (Iterable) songs;
            // the descending sort only applies when every item is a Lesson
            allLessons: {
               // An empty collection skips the type scan and falls through to the descending sort;
               // if any element is not a Lesson, the scan stops and the mode-5 order is returned.
               if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                  Iterator iterator = iterable.iterator();
                  do {
                     if (!iterator.hasNext()) {
                        break allLessons;
                     }
                  } while (iterator.next() instanceof Lesson);
                  callback.invoke(result);
                  return;
               }
            }
            if (!filter.equals("new") && !filter.equals("beginner")) {
               Comparator comparator = new ComparatorFactory(4).reversed();
               comparator.getClass();
               SortUtils.sortWith(result, new ComparatorWrapper(0, comparator));
            }
         }
         callback.invoke(result);
         return;
      }
      // Only the three filters named in the comment above reach this line, and sortSongs then
      // places any "Standard" song first.
      sortSongs(FunctionTypeUtils.asMutableList(result), callback, 3);
   }

   public static void sortSongs(List songs, LessonData callback, int mode) {
      // An empty list returns without calling the callback at all, so callers waiting on it get no
      // answer for empty input.
      if (!songs.isEmpty()) {
         ArrayList working = new ArrayList(songs);
         int size = working.size();
         Song standard = null;
         // The loop does not stop at the first match, so if several songs are named "Standard",
         // the last one is the one pulled out and placed again below.
         for (int index = 0; index < size; index++) {
            Song song = (Song) working.get(index);
            if (KotlinIntrinsics.areEqual(song.getName(), "Standard")) {
               standard = song;
            }
         }
         ElementFilter elementFilter = new ElementFilter(18);
         // Removes the elements matched by ElementFilter(18) and then reorders the rest, before
         // the "Standard" song is taken out so that it is not sorted with the others.
         working.removeIf(new RemoveIfPredicate(0, elementFilter));
         FunctionTypeUtils.reorder(working);
         working.remove(standard);
         if (mode == 0) {
            // Mode 0 keeps only songs that have a non-empty date; undated songs are left out of
            // the result entirely.
            ArrayList dated = new ArrayList();
            int workingSize = working.size();
            for (int index = 0; index < workingSize; index++) {
               Song song = (Song) working.get(index);
               if (song.getDate() != null && !KotlinIntrinsics.areEqual(song.getDate(), "")) {
                  dated.add(song);
               }
            }
            ArrayList entries = new ArrayList(CollectionUtils.sizeOrDefault(dated, 10));
            int datedSize = dated.size();
            for (int index = 0; index < datedSize; index++) {
               Song song = (Song) dated.get(index);
               String dateText = song.getDate();
               // Dates are parsed in the pattern yyyy-MM-dd-HH-mm, for example "2020-01-31-14-05".
               // Text that fails to parse, or that parses to null, is given the current time, so
               // such songs sort as if they were just added.
               DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault());
               Date date;
               try {
                  date = format.parse(dateText);
                  if (date == null) {
                     date = new Date();
                  }
               } catch (Exception e) {
                  date = new Date();
               }
               entries.add(new ValuePair(song, date));
            }
            ComparatorFactory byDate = new ComparatorFactory(6);
            // Each song is paired with its parsed Date so the ComparatorFactory(6) ordering can
            // work on the dates; the songs are then taken back out of the pairs in that order.
            Iterable sortedEntries = CollectionUtils.sortedWith(entries, new ComparatorWrapper(1, byDate));
            ArrayList sortedSongs = new ArrayList(CollectionUtils.sizeOrDefault(sortedEntries, 10));
            for (ValuePair entry : (Iterable<ValuePair>) sortedEntries) {
               sortedSongs.add((Song) entry.first);
            }
            ArrayList result = new ArrayList(sortedSongs);
            // In mode 0 the "Standard" song is appended at the end, while modes 1, 2 and 3 insert
            // it at index 0.
            if (standard != null) {
               result.add(standard);
               working.add(standard);
            }
            callback.invoke(result);
            return;
         }
         // Mode 3, the mode filterSongs uses for its three named filters, orders with
         // ComparatorFactory(7). Mode 1 uses ComparatorFactory(10) and mode 2 uses
         // ComparatorFactory(8).
         if (mode == 3) {
            List sorted = CollectionUtils.sortedWith(working, new ComparatorFactory(7));
            ArrayList result = new ArrayList(sorted);
            if (standard != null) {
               result.add(0, standard);
               working.add(0, standard);
            }
            callback.invoke(result);
            return;
         }
         if (mode == 1) {
            List sorted = CollectionUtils.sortedWith(working, new ComparatorFactory(10));
            ArrayList result = new ArrayList(sorted);
            if (standard != null) {
               result.add(0, standard);
               working.add(0, standard);
            }
            callback.invoke(result);
            return;
         }
         if (mode == 2) {
            List sorted = CollectionUtils.sortedWith(working, new ComparatorFactory(8));
            ArrayList result = new ArrayList(sorted);
            if (standard != null) {
               result.add(0, standard);
               working.add(0, standard);
            }
            callback.invoke(result);
            return;
         }
         if (mode == 3) {
            List sorted = CollectionUtils.sortedWith(working, new ComparatorFactory(9));
            ArrayList result = new ArrayList(sorted);
            if (standard != null) {
               result.add(0, standard);
               working.add(0, standard);
            }
            callback.invoke(result);
         }
      }
   }

   public static void createCustomLayout(
      Context context,
      Set filters,
      LessonData onFilterClicked,
      View customTabLayout,
      List itemList,
      int tabIndex
   ) {
      Log.d("filtro_problema", "createCustomLayout: ");
      // The tab view must contain these two layouts by id, and it is cast below to
      // HorizontalScrollView, so any other view type fails with a ClassCastException.
      LinearLayout container = (LinearLayout) customTabLayout.findViewById(2131362359);
      LinearLayout allButton = (LinearLayout) customTabLayout.findViewById(2131362421);
      View titleView = allButton.findViewById(2131363045);
      titleView.getClass();
      TextView title = (TextView) titleView;
      String label = customTabLayout.getContext().getString(2131952312);
      label.getClass();
      // Capitalizes the label's first character and lowercases the rest; for example, "aBC"
      // becomes "Abc". A label with no characters makes substring(0, 1) throw.
      String firstLetter = label.substring(0, 1);
      Locale locale = Locale.getDefault();
      locale.getClass();
      String upperFirst = firstLetter.toUpperCase(locale);
      upperFirst.getClass();
      String labelAgain = customTabLayout.getContext().getString(2131952312);
      labelAgain.getClass();
      String rest = labelAgain.substring(1);
      Locale restLocale = Locale.getDefault();
      restLocale.getClass();
      String lowerRest = rest.toLowerCase(restLocale);
      lowerRest.getClass();
      title.setText(upperFirst.concat(lowerRest));
      // The fixed "all" button gets its own listener with mode 0; the generated chips get
      // ItemClickListener instead.
      allButton.setOnClickListener(new LayoutClickListener(customTabLayout, itemList, onFilterClicked, container, 0));
      for (String filter : (Set<String>) filters) {
         LinearLayout item = new LinearLayout(context);
         // Each chip gets a fresh view id, and the filter string is stored as the tag of both the
         // chip and its text so click and scroll code can find it by value.
         item.setId(View.generateViewId());
         // Chips are 34 dp tall with 8 dp side margins, 24 dp above and 16 dp below, all turned
         // into pixels through dpToPx.
         ViewGroup.MarginLayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(context, 34));
         itemParams.setMargins(dpToPx(context, 8), dpToPx(context, 24), dpToPx(context, 8), dpToPx(context, 16));
         item.setLayoutParams(itemParams);
         item.setGravity(Gravity.CENTER);
         item.setOrientation(LinearLayout.VERTICAL);
         item.setBackground(context.getDrawable(2131231029));
         item.setTag(filter);
         TextView itemText = new TextView(context);
         ViewGroup.MarginLayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         textParams.setMargins(dpToPx(context, 24), 0, dpToPx(context, 24), 0);
         itemText.setLayoutParams(textParams);
         itemText.setTag(filter);
         // Null or empty filters still get a chip view built, but it is never added to the
         // container, so no button is shown for them.
         if (filter != null && !filter.equals("")) {
            String text;
            if (filter.equals("new")) {
               text = context.getString(2131951915);
               text.getClass();
            } else if (filter.equals("most_downloaded")) {
               text = context.getString(2131951914);
               text.getClass();
            } else {
               text = filter;
            }
            // Underscores become spaces before the lookup; for example, "rock_blues" becomes "rock
            // blues", which the table maps to "Rock/Blues". Names not in the table go through
            // Capitalizer.capitalize.
            String joined = CollectionUtils.joinToString(StringSplitter.split(text, new String[]{"_"}, 0, 6), " ", null, null, null, 62);
            ValuePair[] entries = new ValuePair[6];
            entries[0] = new ValuePair("rock blues", "Rock/Blues");
            entries[1] = new ValuePair("pop edm", "Pop/EDM");
            entries[2] = new ValuePair("classical soundtrack", "Classical/Soundtrack");
            entries[3] = new ValuePair("ostentacao", "Ostentação");
            entries[4] = new ValuePair("proibidao", "Proibidão");
            entries[5] = new ValuePair("sfx", "SFX");
            Map labels = MapUtils.mapOf(entries);
            String displayName;
            if (labels.get(joined) != null) {
               Object value = labels.get(joined);
               value.getClass();
               displayName = (String) value;
            } else {
               displayName = Capitalizer.capitalize(joined);
            }
            itemText.setText(displayName);
            itemText.setTextColor(context.getColor(2131100442));
            itemText.setTextSize(15.0F);
            itemText.setTypeface(FontLoader.load(2131296256, context));
            item.addView(itemText);
            item.setOnClickListener(new ItemClickListener(allButton, container, item, tabIndex, filter, customTabLayout, itemList, onFilterClicked));
            container.addView(item);
         }
      }

      container.requestLayout();
      HorizontalScrollView scrollView = (HorizontalScrollView) customTabLayout;
      Context scrollContext = scrollView.getContext();
      scrollContext.getClass();
      itemList.getClass();
      List items = FunctionTypeUtils.asMutableList(itemList);
      // The scroll runs 500 ms later, after the new chips have been laid out and have real
      // positions. new Handler() binds to the calling thread's Looper, so this must be called on a
      // thread that has one, such as the main thread.
      new Handler().postDelayed(new ScrollRunnable(tabIndex, scrollContext, items, onFilterClicked, scrollView), 500L);
   }

   public static Instantiable newInstance(Class modelClass) {
      // checked exceptions thrown by the constructor pass through unchanged
      try {
         Constructor constructor;
         try {
            // Only a declared no-argument constructor is accepted; a class without one is reported
            // through ErrorReporter and yields null.
            constructor = modelClass.getDeclaredConstructor((Class[]) null);
         } catch (NoSuchMethodException e) {
            ErrorReporter.report("Cannot create an instance of ", modelClass, e);
            return null;
         }
         // A non-public constructor is never invoked; Preconditions.fail handles that case
         // instead.
         if (Modifier.isPublic(constructor.getModifiers())) {
            try {
               Object instance = constructor.newInstance((Object[]) null);
               instance.getClass();
               return (Instantiable) instance;
            } catch (InstantiationException e) {
               ErrorReporter.report("Cannot create an instance of ", modelClass, e);
               return null;
            } catch (IllegalAccessException e) {
               ErrorReporter.report("Cannot create an instance of ", modelClass, e);
               return null;
            }
         }
         Preconditions.fail(modelClass, "Cannot create an instance of ");
         return null;
      } catch (Throwable thrown) {
         // Catches everything, including the InvocationTargetException that newInstance can throw,
         // and rethrows it unchanged without wrapping.
         throw sneakyThrow(thrown);
      }
   }

   public static int dpToPx(Context context, int dp) {
      // Multiplies by the display density and rounds; for example, 34 dp at density 2.625 is
      // 89.25, which becomes 89 px.
      return DimensionUtils.roundToInt(dp * context.getResources().getDisplayMetrics().density);
   }

   public static AdRequest buildAdRequest() {
      AdRequest.Builder builder = new AdRequest.Builder();
      ConsentInformation information = consentInformation;
      if (information == null) {
         KotlinIntrinsics.throwUninitialized("consentInformation");
         throw null;
      }
      // consent status 3 is OBTAINED, 1 is NOT_REQUIRED
      if (information.getConsentStatus() != 3) {
         ConsentInformation current = consentInformation;
         if (current == null) {
            KotlinIntrinsics.throwUninitialized("consentInformation");
            throw null;
         }
         if (current.getConsentStatus() != 1) {
            Log.e("XXX", "Sem consentimento → NPA obrigatório");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).getClass();
         } else {
            Log.e("XXX", "Consentimento OK → anúncios personalizados");
         }
      } else {
         Log.e("XXX", "Consentimento OK → anúncios personalizados");
      }
      AdRequest request = builder.build();
      request.getClass();
      return request;
   }

   public static final int getColumnIndexOrThrow(ColumnCursor cursor, String name) {
      cursor.getClass();
      // A negative index means the column is missing, and the failure message then lists every
      // column name the cursor actually has, so the caller can see the mismatch.
      int index = CursorIndex.getColumnIndex(cursor, name);
      if (index >= 0) {
         return index;
      }
      int columnCount = cursor.getColumnCount();
      ArrayList columns = new ArrayList(columnCount);
      for (int column = 0; column < columnCount; column++) {
         columns.add(cursor.getColumnName(column));
      }
      Checks.failWithParts("Column '", name, "' does not exist. Available columns: [", CollectionUtils.joinToString(columns, null, null, null, null, 63), 93);
      return 0;
   }

   public static String getSavedFilter(int fileId, Context context) {
      context.getClass();
      StoreProvider provider = Store.provider;
      // Each of tabs 0, 1 and 2 falls back to its own default when nothing is stored:
      // "most_downloaded", "beginner" and "rock_blues". Any other index returns "new" without
      // reading the store.
      if (fileId == 0) {
         String saved = provider.get(context).read("0");
         return saved == null ? "most_downloaded" : saved;
      }
      if (1 == fileId) {
         String saved = provider.get(context).read("1");
         return saved == null ? "beginner" : saved;
      }
      if (2 == fileId) {
         String saved = provider.get(context).read("2");
         return saved == null ? "rock_blues" : saved;
      }
      return "new";
   }

   public static void logReflectionError(String methodName, Exception error) {
      // A failure thrown inside the invoked method is unwrapped and rethrown, as is or unchecked.
      // Only lookup or access failures are logged, and the caller then carries on.
      if (error instanceof InvocationTargetException) {
         Throwable cause = error.getCause();
         if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
         }
         ViewParentFinder.throwUnchecked(cause);
         return;
      }
      Log.v("Trace", "Unable to call " + methodName + " via reflection", error);
   }

   public static boolean isTraceEnabled() {
      // From Android Q onward TraceLevel.isEnabled answers directly; older releases reach the
      // hidden Trace.isTagEnabled with the TRACE_TAG_APP value through reflection.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         return TraceLevel.isEnabled();
      }
      try {
         Method method = isTagEnabledMethod;
         if (method == null) {
            traceTag = Trace.class.getField("TRACE_TAG_APP").getLong(null);
            Class[] parameterTypes = {long.class};
            method = Trace.class.getMethod("isTagEnabled", parameterTypes);
            isTagEnabledMethod = method;
         }
         return (Boolean) method.invoke(null, traceTag);
      } catch (Exception e) {
         logReflectionError("isTagEnabled", e);
         return false;
      }
   }

   public static void initTransformReflection() throws ClassNotFoundException, NoSuchMethodException {
      if (builderConstructor != null && setRotationMethod != null && buildMethod != null) {
         return;
      }
      // Throws ClassNotFoundException or NoSuchMethodException if the media3 effect library, or
      // one of these methods, is not on the classpath; the fields set before the failure keep
      // their values.
      Class<?> builderClass = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
      builderConstructor = builderClass.getConstructor((Class[]) null);
      setRotationMethod = builderClass.getMethod("setRotationDegrees", float.class);
      buildMethod = builderClass.getMethod("build", (Class[]) null);
   }

   // Reads a value in up to three fields; an all-ones field means the next field is added too.
   public static int readEscapedBits(BitReader reader, int firstBits, int secondBits, int thirdBits) {
      // Field widths are limited to 31 bits so that 1 << width does not overflow an int.
      Require.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
      int firstMax = (1 << firstBits) - 1;
      int secondMax = (1 << secondBits) - 1;
      // Checks that the largest possible result, firstMax + secondMax + 2^thirdBits, still fits in
      // an int; the sum itself is not kept.
      MathUtil.checkedAdd(MathUtil.checkedAdd(firstMax, secondMax), 1 << thirdBits);
      if (reader.bitsLeft() >= firstBits) {
         int value = reader.readBits(firstBits);
         // With widths 5, 8 and 16: a first field of 10 returns 10; a first field of 31 followed
         // by 4 gives 35; 31 followed by 255 and then x gives 286 + x. Running out of bits at any
         // step returns -1.
         if (value == firstMax) {
            if (reader.bitsLeft() < secondBits) {
               return -1;
            }
            int second = reader.readBits(secondBits);
            value += second;
            if (second == secondMax) {
               if (reader.bitsLeft() < thirdBits) {
                  return -1;
               }
               return reader.readBits(thirdBits) + value;
            }
         }
         return value;
      }
      return -1;
   }

   public static void scrollToInitPoint(HorizontalScrollView scrollView, int tabIndex) {
      Context context = scrollView.getContext();
      context.getClass();
      // The chip to highlight is the one whose tag equals the filter saved for this tab, or the
      // tab's default when nothing is saved.
      String savedFilter = getSavedFilter(tabIndex, context);
      ViewGroup container = (LinearLayout) scrollView.findViewById(2131362359);
      Log.d("questao_scroll", "scrollToInitPoint: ".concat(savedFilter));
      View child = scrollView.getChildAt(0);
      child.getClass();
      ViewGroup content = (ViewGroup) child;
      int contentCount = content.getChildCount();
      // Only logs the scroll view's direct children; nothing else uses this loop.
      for (int index = 0; index < contentCount; index++) {
         Log.d("questao_scroll", "containter: " + content.getChildAt(index));
      }
      container.getClass();
      int childCount = container.getChildCount();
      for (int index = 0; index < childCount; index++) {
         View item = container.getChildAt(index);
         if (KotlinIntrinsics.areEqual(item.getTag(), savedFilter)) {
            item.setBackgroundResource(2131231030);
            // Centers the chip on the screen. For example, a chip from 400 to 600 px on a 1080 px
            // wide screen scrolls by 500 − 540 = −40 px. The width comes from the system display
            // metrics, not from the scroll view, and only the first matching chip is handled.
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int left = item.getLeft();
            scrollView.smoothScrollBy((item.getRight() + left) / 2 - screenWidth / 2, 0);
            return;
         }
      }
   }

   public static void buildFilterSet(Set filtersSet) {
      ArrayList tags = new ArrayList();
      Iterator iterator = filtersSet.iterator();
      while (iterator.hasNext()) {
         // Each entry may hold several tags joined with "#", so all of them are flattened into one
         // list before filtering.
         ListUtils.addAll(StringSplitter.split((String) iterator.next(), new String[]{"#"}, 0, 6), tags);
      }
      ArrayList validTags = new ArrayList();
      int size = tags.size();
      for (int index = 0; index < size; index++) {
         Object tag = tags.get(index);
         String text = (String) tag;
         Locale locale = Locale.ROOT;
         String upper = text.toUpperCase(locale);
         upper.getClass();
         // Drops the literal tags "null" and "undefined" in any letter case; for example, "Null"
         // upper-cases to "NULL" and is removed.
         if (!upper.equals("NULL")) {
            String upperAgain = text.toUpperCase(locale);
            upperAgain.getClass();
            if (!upperAgain.equals("UNDEFINED")) {
               validTags.add(tag);
            }
         }
      }
      Set uniqueTags = CollectionUtils.toSet(validTags);
      ArrayList ordered = new ArrayList(uniqueTags);
      // "most_downloaded" and "new" are put first; if the tags already held either one, converting
      // to a set merges the duplicate.
      ordered.addAll(0, Throw.asList(new String[]{"most_downloaded", "new"}));
      ElementFilter elementFilter = new ElementFilter(17);
      ordered.removeIf(new RemoveIfPredicate(4, elementFilter));
      filterSet = CollectionUtils.toSet(ordered);
   }

   public static void buildTagSet(ArrayList itemList) {
      // Adds up getCount for each distinct tags string, so two lessons tagged "rock#easy" with
      // counts 3 and 4 leave one entry worth 7.
      LinkedHashMap counts = new LinkedHashMap();
      int size = itemList.size();
      for (int index = 0; index < size; index++) {
         Lesson lesson = (Lesson) itemList.get(index);
         if (counts.get(lesson.getTags()) == null) {
            counts.put(lesson.getTags(), lesson.getCount());
            continue;
         }
         String key = lesson.getTags();
         int count = lesson.getCount();
         Object current = counts.get(lesson.getTags());
         current.getClass();
         counts.put(key, ((Number) current).intValue() + count);
      }
      // The per-tags-string totals are ordered by ComparatorFactory(11), and only the tags strings
      // are kept, in that order.
      Iterable keys = CollectionUtils.toSet(MapUtils.toMap((List) CollectionUtils.sortedWith(MapUtils.toList(counts), new ComparatorFactory(11))).keySet());
      ArrayList tags = new ArrayList();
      for (String key : (Iterable<String>) keys) {
         ListUtils.addAll(StringSplitter.split(key, new String[]{"#"}, 0, 6), tags);
      }
      ArrayList validTags = new ArrayList();
      int tagCount = tags.size();
      for (int index = 0; index < tagCount; index++) {
         Object tag = tags.get(index);
         String text = (String) tag;
         Locale locale = Locale.ROOT;
         String upper = text.toUpperCase(locale);
         upper.getClass();
         if (!upper.equals("NULL")) {
            String upperAgain = text.toUpperCase(locale);
            upperAgain.getClass();
            if (!upperAgain.equals("UNDEFINED")) {
               validTags.add(tag);
            }
         }
      }
      Set uniqueTags = CollectionUtils.toSet(validTags);
      ArrayList ordered = new ArrayList(uniqueTags);
      // "rudiments" and then "songs" are moved to the end, so when both are present "songs" ends
      // up last.
      if (ordered.contains("rudiments")) {
         ordered.remove("rudiments");
         ordered.add("rudiments");
      }
      if (ordered.contains("songs")) {
         ordered.remove("songs");
         ordered.add("songs");
      }
      // "new" goes first and "beginner" second; "beginner" is added even when no lesson carries
      // it.
      ordered.add(0, "new");
      ordered.remove("beginner");
      ordered.add(1, "beginner");
      // Only when "easy", "medium" and "hard" are all present is the set sorted again by the
      // position of each tag in the difficulty list through ComparatorWrapper(2).
      if ((tagSet = CollectionUtils.toSet(ordered)).contains("easy")) {
         if (tagSet.contains("medium")) {
            if (tagSet.contains("hard")) {
               List difficultyOrder = Throw.asList(new String[]{"new", "beginner", "easy", "medium", "hard"});
               tagSet = CollectionUtils.toSet(CollectionUtils.sortedWith(tagSet, new ComparatorWrapper(2, difficultyOrder)));
            }
         }
      }
   }

   public static void saveFilter(Context context, int tabIndex, String filter) {
      StoreProvider provider = Store.provider;
      if (tabIndex == 0) {
         Store store = provider.get(context);
         String key = "0".concat(".lastfiltermanager");
         // Each tab writes under the store prefix plus "<tab>.lastfiltermanager"; a tab index
         // other than 0, 1 or 2 saves nothing.
         store.write(store.prefix.concat(key), filter);
      }
      if (1 == tabIndex) {
         Store store = provider.get(context);
         String key = "1".concat(".lastfiltermanager");
         store.write(store.prefix.concat(key), filter);
      }
      if (2 == tabIndex) {
         Store store = provider.get(context);
         String key = "2".concat(".lastfiltermanager");
         store.write(store.prefix.concat(key), filter);
      }
   }

   public static void skipHeaderFlags(BitReader reader) {
      // Always skips 13 fixed bits and reads two flag bits; the flags add 5 and 6 more bits, so 15
      // to 26 bits are used in total.
      reader.skipBits(3);
      reader.skipBits(8);
      boolean firstFlag = reader.readBit();
      boolean secondFlag = reader.readBit();
      if (firstFlag) {
         reader.skipBits(5);
      }
      if (secondFlag) {
         reader.skipBits(6);
      }
   }

   public static void skipBlockData(BitReader reader) {
      // A 2-bit type chooses the layout: type 0 is a fixed 6-bit field, and types 1 to 3 start
      // with an escaped count, stored as the count minus one.
      int type = reader.readBits(2);
      int valueBits = 6;
      if (type == 0) {
         reader.skipBits(6);
         return;
      }
      int checkBits = 5;
      int count = readEscapedBits(reader, 5, 8, 16) + 1;
      if (type == 1) {
         // Type 1 holds fixed 7-bit entries, so 3 entries skip 21 bits. Type 3 has nothing after
         // its count.
         reader.skipBits(count * 7);
         return;
      }
      if (type == 2) {
         boolean flag = reader.readBit();
         int multiplier;
         // A set flag chooses widths 7 and 8 with multiplier 1; a clear flag chooses widths 5 and
         // 6 with every read value multiplied by 5, so a 6-bit 36 gives 180.
         if (flag) {
            multiplier = 1;
         } else {
            multiplier = 5;
         }
         if (flag) {
            checkBits = 7;
         }
         if (flag) {
            valueBits = 8;
         }
         for (int index = 0; index < count; index++) {
            int value;
            // A leading 1 bit marks a short entry of 7 more bits whose value counts as 0;
            // otherwise the entry carries a 2-bit selector, an optional width-checkBits field and
            // the value field.
            if (reader.readBit()) {
               reader.skipBits(7);
               value = 0;
            } else {
               if (reader.readBits(2) == 3 && reader.readBits(checkBits) * multiplier != 0) {
                  reader.skipBit();
               }
               value = reader.readBits(valueBits) * multiplier;
               if (value != 0 && value != 180) {
                  reader.skipBit();
               }
               reader.skipBit();
            }
            // For values other than 0 and 180, a set trailing bit also advances the counter, so
            // that entry counts as two of the count.
            if (value != 0 && value != 180 && reader.readBit()) {
               index++;
            }
         }
      }
   }

   public static String truncateTo127(String text) {
      // Strings of 127 characters or fewer come back unchanged; longer ones keep their first 127
      // UTF-16 units, which may split a surrogate pair.
      if (text.length() <= 127) {
         return text;
      }
      return text.substring(0, 127);
   }

   public static int utf8Length(String text) {
      int length = text.length();
      int index;
      // skip the leading ASCII characters
      for (index = 0; index < length && text.charAt(index) < '\u0080'; index++) {}
      // The count starts at one byte per char; the loops below add the extra bytes each char needs
      // in UTF-8.
      int total = length;
      while (index < length) {
         char current = text.charAt(index);
         if (current < '\u0800') {
            // (127 − c) >>> 31 is 1 exactly when c is above 127, so chars from U+0080 to U+07FF
            // add one extra byte, making two in all.
            total += 127 - current >>> 31;
            index++;
            continue;
         }
         int extra;
         try {
            int marker = Utf8Constants.value;
            int textLength = text.length();
            extra = 0;
            for (; index < textLength; index++) {
               char next = text.charAt(index);
               if (next < '\u0800') {
                  extra += 127 - next >>> 31;
               } else {
                  // Chars from U+0800 add 2, for three bytes each; a valid surrogate pair adds 2
                  // at the high half and skips the low half, so it is 2 + 2 = 4 bytes. For
                  // example, "aé€" gives 3 + 1 + 2 = 6.
                  extra += 2;
                  if (next >= '\ud800' && next <= '\udfff') {
                     if (Character.codePointAt(text, index) < 65536) {
                        int capacity = String.valueOf(index).length() + 32 + String.valueOf(textLength).length();
                        String message = new StringBuilder(capacity).append("Unpaired surrogate at index ").append(index)
                              .append(" of ").append(textLength).toString();
                        throw new SurrogateException(message);
                     }
                     index++;
                  }
               }
            }
         } catch (SurrogateException e) {
            // An unpaired surrogate makes the count fall back to the length of a real UTF-8
            // encoding, where the JDK writes a single-byte replacement for the bad char.
            return text.getBytes(StandardCharsets.UTF_8).length;
         }
         total += extra;
         break;
      }
      // A total below the char count can only mean the int wrapped; the message then reports the
      // true value by adding 2^32.
      if (total >= length) {
         return total;
      }
      long overflowed = total + 4294967296L;
      int capacity = String.valueOf(overflowed).length() + 34;
      Checks.fail(Strings.buildMessage(overflowed, "UTF-8 length does not fit in int: ", new StringBuilder(capacity)));
      return 0;
   }

   /**
    * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is rethrown without
    * wrapping; the RuntimeException return type lets callers write "throw sneakyThrow(e)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
