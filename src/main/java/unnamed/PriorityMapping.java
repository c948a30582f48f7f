/*
 * Keeps a two-way table between three TransportPriority constants and the ints 0, 1 and 2, filled
 * once when the class is initialized.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

/**
 * Conversion between priority values and {@code int} priority values.
 */
public abstract class PriorityMapping {
  public static final SparseArray VALUE_TO_PRIORITY = new SparseArray();

  public static final HashMap PRIORITY_TO_VALUE = new HashMap();

  static {
    PRIORITY_TO_VALUE.put(TransportPriority.DEFAULT, 0);
    PRIORITY_TO_VALUE.put(TransportPriority.VERY_LOW, 1);
    PRIORITY_TO_VALUE.put(TransportPriority.HIGHEST,  2);

    // The reverse table is built from the forward one, so adding a pair to PRIORITY_TO_VALUE is
    // enough. Keys arrive in HashMap order rather than sorted, and SparseArray.append still stores
    // them correctly.
    for (TransportPriority priority : (Set<TransportPriority>) PRIORITY_TO_VALUE.keySet()) {
        VALUE_TO_PRIORITY.append((Integer) PRIORITY_TO_VALUE.get(priority), priority);
    }
  }

  /**
   * A constant with no mapping goes to SoundErrors.missingValue, and 0 is returned only if that
   * call returns.
   */
  public static int priorityToInt(TransportPriority priority) {
    Integer value = (Integer) PRIORITY_TO_VALUE.get(priority);
    if (value != null) {
      return value;
    } else {
      SoundErrors.missingValue(priority,
          "PriorityMapping is missing known Priority value ");
      return 0;
    }
  }

  /**
   * Only 0, 1 and 2 have entries; 3, for example, finds null and reaches Logger2.fail.
   */
  public static TransportPriority intToPriority(int priorityValue) {
      TransportPriority priority = (TransportPriority) VALUE_TO_PRIORITY.get(priorityValue);
    if (priority != null) {
      return priority;
    } else {
      Logger2.fail(
          StringFormatter.join(priorityValue, "Unknown Priority for value "));
      return null;
    }
  }
}
