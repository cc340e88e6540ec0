/*
 * Two-way static mapping between Priority constants and the ints 0 to 2. The static block fills
 * the HashMap and then copies every entry into a SparseArray keyed by the int. Lookups in either
 * direction report unmapped input and return a fallback.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final HashMap priorityToValue = new HashMap();
    public static final SparseArray valueToPriority = new SparseArray<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) priorityToValue.keySet()) {
            valueToPriority.append(((Integer) priorityToValue.get(priority)).intValue(), priority);
        }
    }

    public static int getPriorityValue(Priority priority) {
        Integer num = (Integer) priorityToValue.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // An unmapped priority is reported and maps to 0, the same value as DEFAULT.
        Warnings.reportValue(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static Priority getPriorityForValue(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // Values other than 0, 1 and 2 are passed to fail; null is returned if fail returns
        // normally.
        Failures.fail(Strings.concatInt(value, "Unknown Priority for value "));
        return null;
    }
}
