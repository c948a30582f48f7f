/*
 * Presents a list of child timelines as one timeline by laying their windows and periods end to
 * end. The constructor builds offset arrays that give each child's first global window and period
 * index, plus a map from child uid to child position. Lookups search those offsets to find the
 * owning child, delegate with a local index, then add the offset back. Navigation steps through
 * children in list order or in the shuffle order, skipping empty children, and uids are made
 * unique by pairing the child's uid with the child's own uid.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConcatenatedTimeline extends BaseTimeline {
    public static final int ZEROTHPERIOD =
        0;
    /**
     * Totals of all children's windows and periods, fixed at construction.
     */
    public final int windowCount;
    public final int periodCount;
    public final Object[] uids;
    public final BaseTimeline[] timelines;
    /**
     * Maps each child uid to its position in the timelines array; if a uid appears twice, only the
     * last position is kept.
     */
    public final HashMap childIndexByUid;
    /**
     * Holds shuffledIndices, the play order of child positions, and inverseIndices, each child's
     * place within that order.
     */
    public final ShuffleOrder shuffleOrder;
    /**
     * Start offsets per child, in order; an empty child shares its start with the next child. For
     * window counts 2, 0, 3 the window offsets are 0, 2, 2 and the total is 5.
     */
    public final int[] firstPeriodIndexByChild;
    public final int[] firstWindowIndexByChild;
    /**
     * Taken from the shuffle order's length, so the shuffle order must cover exactly as many
     * children as the timelines array holds.
     */
    public final int childCount;

    /**
     * Unpacks each holder in the list into parallel arrays of timelines and uids, kept in list
     * order.
     */
    public ConcatenatedTimeline(ArrayList arrayList, ShuffleOrder shuffleOrder) {
        this(timelinesOf(arrayList), uidsOf(arrayList), shuffleOrder);
    }

    private static BaseTimeline[] timelinesOf(ArrayList arrayList) {
        BaseTimeline[] timelineArr = new BaseTimeline[arrayList.size()];
        int i = 0;
        for (Object obj : arrayList) {
            timelineArr[i] = ((TimelineHolder) obj).getTimeline();
            i++;
        }
        return timelineArr;
    }

    private static Object[] uidsOf(ArrayList arrayList) {
        Object[] objArr = new Object[arrayList.size()];
        int i = 0;
        for (Object obj : arrayList) {
            objArr[i] = ((TimelineHolder) obj).getUid();
            i++;
        }
        return objArr;
    }

    @Override
    public final int getWindowCount() {
        return windowCount;
    }

    @Override
    public final int getPeriodCount() {
        return periodCount;
    }

    /**
     * Returns the child after child i, or -1 past the end. In shuffle mode it finds i's place in
     * the shuffle order and takes the next entry: with shuffledIndices 2, 0, 1 and inverseIndices
     * 1, 2, 0, child 0 sits at place 1, so the next child is 1, and child 1 at place 2 has none.
     */
    public final int getNextChildIndex(int i, boolean z) {
        if (z) {
            ShuffleOrder shuffleOrder2 = shuffleOrder;
            int i2 = shuffleOrder2.inverseIndices[i] + 1;
            int[] iArr = shuffleOrder2.shuffledIndices;
            if (i2 < iArr.length) {
                return iArr[i2];
            }
            return -1;
        } else if (i < childCount - 1) {
            return i + 1;
        } else {
            return -1;
        }
    }

    /**
     * Mirror of getNextChildIndex, stepping one place back in list or shuffle order and returning
     * -1 before the first child.
     */
    public final int getPreviousChildIndex(int i, boolean z) {
        if (z) {
            ShuffleOrder shuffleOrder2 = shuffleOrder;
            int i2 = shuffleOrder2.inverseIndices[i] - 1;
            if (i2 >= 0) {
                return shuffleOrder2.shuffledIndices[i2];
            }
            return -1;
        } else if (i > 0) {
            return i - 1;
        } else {
            return -1;
        }
    }

    public ConcatenatedTimeline(BaseTimeline[] baseTimelineArr, Object[] objArr, ShuffleOrder shuffleOrder2) {
        this.shuffleOrder = shuffleOrder2;
        this.childCount = shuffleOrder2.shuffledIndices.length;
        int length = baseTimelineArr.length;
        this.timelines = baseTimelineArr;
        this.firstPeriodIndexByChild = new int[length];
        this.firstWindowIndexByChild = new int[length];
        this.uids = objArr;
        this.childIndexByUid = new HashMap();
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Running sums: each child records the totals reached before it, then adds its own counts;
        // the uid map is filled in the same pass.
        for (BaseTimeline baseTimeline : baseTimelineArr) {
            this.timelines[i] = baseTimeline;
            this.firstWindowIndexByChild[i] = i2;
            this.firstPeriodIndexByChild[i] = i3;
            i2 += this.timelines[i].getWindowCount();
            i3 += this.timelines[i].getPeriodCount();
            this.childIndexByUid.put(objArr[i], Integer.valueOf(i));
            i++;
        }
        this.windowCount = i2;
        this.periodCount = i3;
    }

    /**
     * Starts at the first child in list or shuffle order and moves forward past empty children,
     * returning that child's first window shifted by its offset, or -1 when there are no children
     * or all are empty.
     */
    @Override
    public final int getFirstWindowIndex(boolean z) {
        int i;
        int i2 = this.childCount;
        if (i2 != 0) {
            if (z) {
                int[] iArr = this.shuffleOrder.shuffledIndices;
                if (iArr.length > 0) {
                    i = iArr[0];
                } else {
                    i = -1;
                }
            } else {
                i = 0;
            }
            do {
                BaseTimeline[] baseTimelineArr = this.timelines;
                if (baseTimelineArr[i].isEmpty()) {
                    i = getNextChildIndex(i, z);
                } else {
                    return baseTimelineArr[i].getFirstWindowIndex(z) + this.firstWindowIndexByChild[i];
                }
            } while (i != -1);
            return -1;
        }
        return -1;
    }

    /**
     * Same walk as getFirstWindowIndex, but from the last child backward, returning the last
     * window of the last non-empty child.
     */
    @Override
    public final int getLastWindowIndex(boolean z) {
        int i;
        int i2 = this.childCount;
        if (i2 != 0) {
            if (z) {
                int[] iArr = this.shuffleOrder.shuffledIndices;
                if (iArr.length > 0) {
                    i = iArr[iArr.length - 1];
                } else {
                    i = -1;
                }
            } else {
                i = i2 - 1;
            }
            do {
                BaseTimeline[] baseTimelineArr = this.timelines;
                if (baseTimelineArr[i].isEmpty()) {
                    i = getPreviousChildIndex(i, z);
                } else {
                    return baseTimelineArr[i].getLastWindowIndex(z) + this.firstWindowIndexByChild[i];
                }
            } while (i != -1);
            return -1;
        }
        return -1;
    }

    /**
     * Tries the next window inside the current child first. A mode of 2 is passed to the child as
     * 0 so the child does not wrap within itself; if the child has no next window, the first
     * window of the next non-empty child is used, and only when none remains does mode 2 wrap to
     * this timeline's first window.
     */
    @Override
    public final int getNextWindowIndex(int i, int i2, boolean z) {
        // Finds the child holding global window i from the start offsets; i minus that child's
        // offset is the child's local index.
        int binarySearchFloor = BinarySearchUtil.binarySearchFloor(this.firstWindowIndexByChild, i + 1, false, false);
        int i4 = this.firstWindowIndexByChild[binarySearchFloor];
        int nextWindowIndex = this.timelines[binarySearchFloor].getNextWindowIndex(i - i4, i2 == 2 ? 0 : i2, z);
        if (nextWindowIndex != -1) {
            return i4 + nextWindowIndex;
        }
        int nextChildIndex = getNextChildIndex(binarySearchFloor, z);
        while (nextChildIndex != -1 && this.timelines[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, z);
        }
        if (nextChildIndex != -1) {
            int[] iArr = this.firstWindowIndexByChild;
            return iArr[nextChildIndex] + this.timelines[nextChildIndex].getFirstWindowIndex(z);
        } else if (i2 == 2) {
            return getFirstWindowIndex(z);
        } else {
            return -1;
        }
    }

    /**
     * Backward counterpart of getNextWindowIndex; it always steps through children in list order,
     * never the shuffle order, and mode 2 wraps to the last window in list order.
     */
    @Override
    public final int getPreviousWindowIndex(int i, int i2) {
        int i3;
        int binarySearchFloor = BinarySearchUtil.binarySearchFloor(this.firstWindowIndexByChild, i + 1, false, false);
        int i4 = this.firstWindowIndexByChild[binarySearchFloor];
        if (i2 == 2) {
            i3 = 0;
        } else {
            i3 = i2;
        }
        int previousWindowIndex = this.timelines[binarySearchFloor].getPreviousWindowIndex(i - i4, i3);
        if (previousWindowIndex != -1) {
            return i4 + previousWindowIndex;
        }
        int previousChildIndex = getPreviousChildIndex(binarySearchFloor, false);
        while (previousChildIndex != -1 && this.timelines[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, false);
        }
        if (previousChildIndex != -1) {
            int i5 = this.firstWindowIndexByChild[previousChildIndex];
            return this.timelines[previousChildIndex].getLastWindowIndex(false) + i5;
        } else if (i2 == 2) {
            return getLastWindowIndex(false);
        } else {
            return -1;
        }
    }

    /**
     * Fills the caller's window from the owning child, then rewrites its uid and shifts its first
     * and last period indices by the child's first period offset, so they point into this
     * timeline's period space.
     */
    @Override
    public final Window2 getWindow(int i, Window2 window2, long j) {
        int[] iArr = this.firstWindowIndexByChild;
        int binarySearchFloor = BinarySearchUtil.binarySearchFloor(iArr, i + 1, false, false);
        int i2 = iArr[binarySearchFloor];
        int i3 = this.firstPeriodIndexByChild[binarySearchFloor];
        this.timelines[binarySearchFloor].getWindow(i - i2, window2, j);
        Object obj = this.uids[binarySearchFloor];
        Object obj2 = window2.uid;
        // A child's single-window uid is replaced by the child's own uid
        if (Window2.SINGLE_WINDOW_UID != obj2) {
            obj2 = Pair.create(obj, obj2);
        } else {
            obj2 = obj;
        }
        window2.uid = obj2;
        window2.firstPeriodIndex += i3;
        window2.lastPeriodIndex += i3;
        return window2;
    }

    /**
     * Fills the period from the owning child with a local index and shifts its window index into
     * global space. The id is replaced by a pair of child uid and child period id only when z is
     * set; a null child id then throws NullPointerException at getClass.
     */
    @Override
    public final Period getPeriod(int i, Period period, boolean z) {
        int binarySearchFloor = BinarySearchUtil.binarySearchFloor(this.firstPeriodIndexByChild, i + 1, false, false);
        int i2 = this.firstWindowIndexByChild[binarySearchFloor];
        int i3 = this.firstPeriodIndexByChild[binarySearchFloor];
        this.timelines[binarySearchFloor].getPeriod(i - i3, period, z);
        period.windowIndex += i2;
        if (z) {
            Object obj = this.uids[binarySearchFloor];
            Object obj2 = period.id;
            obj2.getClass();
            period.id = Pair.create(obj, obj2);
        }
        return period;
    }

    /**
     * Accepts only a Pair of child uid and child period uid, as built by getUidOfPeriod. Any other
     * object, an unknown child uid, or a period the child cannot find yields -1.
     */
    @Override
    public final int getIndexOfPeriod(Object obj) {
        int i = -1;
        if (obj instanceof Pair) {
            Object obj2 = ((Pair) obj).first;
            Integer childIndex = (Integer) this.childIndexByUid.get(obj2);
            int intValue = childIndex == null ? -1 : childIndex.intValue();
            if (intValue != -1) {
                int indexOfPeriod = this.timelines[intValue].getIndexOfPeriod(((Pair) obj).second);
                if (indexOfPeriod != -1) {
                    i = this.firstPeriodIndexByChild[intValue] + indexOfPeriod;
                }
            }
        }
        return i;
    }

    /**
     * Builds the same pair form that getIndexOfPeriod and getPeriodByUid take apart.
     */
    @Override
    public final Object getUidOfPeriod(int i) {
        int binarySearchFloor = BinarySearchUtil.binarySearchFloor(this.firstPeriodIndexByChild, i + 1, false, false);
        int i2 = this.firstPeriodIndexByChild[binarySearchFloor];
        BaseTimeline baseTimeline = this.timelines[binarySearchFloor];
        return Pair.create(this.uids[binarySearchFloor], baseTimeline.getUidOfPeriod(i - i2));
    }

    /**
     * Requires a Pair whose first element is a known child uid. The child fills the period from
     * the second element, then the window index is shifted and the id is set to the full pair.
     */
    @Override
    public final Period getPeriodByUid(Object obj, Period period) {
        Object obj2 = ((Pair) obj).first;
        Object obj3 = this.childIndexByUid.get(obj2);
        int i = -1;
        if (obj3 != null) {
            i = ((Integer) obj3).intValue();
        }
        int i2 = this.firstWindowIndexByChild[i];
        this.timelines[i].getPeriodByUid(((Pair) obj).second, period);
        period.windowIndex += i2;
        period.id = obj;
        return period;
    }
}
