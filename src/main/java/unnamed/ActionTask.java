/*
 * Holds an integer task code and, when invoked as an AdCallback, runs the one switch branch chosen
 * by that code and returns its result. Most branches return the result of a single static call, a
 * fresh object or the unit instance. A few do real work: code 4 asks the registered activity to
 * show a paywall, code 7 builds a serial descriptor for the unit type, and code 26 checks the
 * device's maker and brand against a device list. Codes outside 0 to 28 fall to the default
 * branch, which returns the unit instance.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.OpenResourcesActivity;

import com.inmobi.media.K4;
import com.inmobi.media.Ld;
import com.inmobi.media.Ml;
import com.inmobi.media.O6;
import com.inmobi.media.P6;
import com.inmobi.media.Pl;
import com.inmobi.media.Qq;
import com.ralvaria.kolb_general.lessonscore.LessonScoreActivity;
import com.ralvaria.kolb_general.sequencer.SequencerActivity;

import java.util.Iterator;
import java.util.Set;

import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;

public final class ActionTask implements AdCallback {
    /**
     * Selects the branch that invoke runs; it is fixed at construction.
     */
    public final int taskId;

    /**
     * The marker argument is not read; this constructor always selects code 7, the
     * descriptor-building branch.
     */
    public ActionTask(UnitMarker unitMarker) {
        taskId = 7;
    }

    public ActionTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final Object invoke() {
        // Scratch flags shared between branches: case 7 uses containsKey for its kind check, and
        // case 26 uses both to compute its answer.
        boolean addProjectCallableMethod = false;
        boolean containsKey = false;
        switch (taskId) {
            case 0:
                return CachedValues.value;
            // Branches like this one return the static call's result unchanged, with no checks
            // here.
            case 1:
                return K4.a();
            case 2:
                return Ld.a();
            case 3:
                return CoroutineUnit.INSTANCE;
            case 4:
                int lessonRequestCode = LessonScoreActivity.requestCode;
                // The activity slot may be null when no activity is registered. The null path only
                // logs, and both paths return the unit instance, so the caller cannot tell them
                // apart.
                BaseLoopActivity mainActivity = CollectionUtils.activity;
                if (mainActivity != null) {
                    mainActivity.maybeLaunchPaywall();
                } else {
                    Log.e("PremiumAccessManager", "MainActivity is not available");
                }
                return CoroutineUnit.INSTANCE;
            case 5:
                return Ml.a();
            case 6:
                return O6.a();
            case 7:
                // The kind is OBJECT, so the CLASS check below leaves containsKey false and the
                // builder path runs. The name is a non-blank constant, so the blank-name failure
                // is not reached.
                StructureKinds kind = StructureKinds.OBJECT;
                SerializationDescriptor[] typeParameters = new SerializationDescriptor[0];
                String serialName = "kotlin.Unit";
                if (!StringSplitter.isBlank(serialName)) {
                    BuiltDescriptor serializationDescriptor = null;
                    if (kind == StructureKinds.CLASS) {
                        containsKey = true;
                    }
                    if (!containsKey) {
                        DescriptorBuilder builder = new DescriptorBuilder(serialName);
                        builder.annotations = EmptyCollections.LIST;
                        serializationDescriptor = new BuiltDescriptor(serialName, kind, builder.elementNames.size(), FloatArrays.toList(typeParameters), builder);
                    } else {
                        Logger2.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    return serializationDescriptor;
                }
                Logger2.fail("Blank serial names are prohibited");
                return null;
            case 8:
                return new OboeRecorder();
            case 9:
                int i = OpenResourcesActivity.requestCode;
                return CoroutineUnit.INSTANCE;
            case 10:
                return P6.a();
            case 11:
                return P6.c();
            case 12:
                return P6.e();
            case 13:
                return P6.b();
            case 14:
                return P6.d();
            case 15:
                return P6.f();
            case 16:
                return new DefaultEntry();
            case 17:
                return Pl.d();
            case 18:
                return Pl.e();
            case 19:
                return Pl.f();
            case 20:
                return Pl.g();
            case 21:
                return Pl.h();
            case 22:
                return Pl.k();
            case 23:
                return Pl.c();
            case 24:
                return Pl.b();
            case 25:
                return Pl.j();
            case 26:
                Set str = DeviceList.entries;
                String[] arrayOfString = new String[2];
                String toLowerCase = Build.MANUFACTURER;
                arrayOfString[0] = DeviceList.normalize(toLowerCase);
                toLowerCase = Build.BRAND;
                arrayOfString[1] = DeviceList.normalize(toLowerCase);
                DeviceList.normalize(Build.MODEL);
                // Building a set drops the duplicate when maker and brand normalize to the same
                // string, so that name is checked only once.
                Set deviceNames = FloatArrays.toSet(arrayOfString);
                Set DEVICE_LIST = DeviceList.entries;
                // The loop stops at the first name found in DeviceList.entries. For example, if
                // the brand is listed, the match flag is set and the branch returns false.
                if (!deviceNames.isEmpty()) {
                    Iterator it = deviceNames.iterator();
                    while (it.hasNext()) {
                        if (DEVICE_LIST.contains((String) it.next())) {
                            addProjectCallableMethod = true;
                            break;
                        }
                    }
                }
                // Inverts the match: the boxed result is true only when neither name is on the
                // list.
                containsKey = !addProjectCallableMethod;
                return containsKey;
            case 27:
                return Qq.a();
            case 28:
                return CoroutineUnit.INSTANCE;
            // Every code not listed, including negative ones, ends here.
            default:
                MainActivity mainActivity2 = SequencerActivity.mainActivity;
                return CoroutineUnit.INSTANCE;
        }
    }
}
