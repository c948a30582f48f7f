/*
 * Holds one scroll request for a RecyclerView. start records the distance, duration and
 * interpolator and marks it pending. perform then jumps straight to a target position if one is
 * set, or else starts the pending smooth scroll once through the view's scroller. updateCount
 * tracks how many times in a row a scroll was started, and it resets when perform finds nothing to
 * do.
 */
package unnamed;

import android.util.Log;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
   
   public boolean pending;
   public int targetPosition;
   public int dx;
   public int dy;
   public int duration;
   public int updateCount;
   public Interpolator interpolator;
   
   public final void perform(RecyclerView recyclerView) {
      // A jump target wins over a pending scroll. It is cleared to −1 before the jump, and it also
      // drops any pending scroll.
      if (targetPosition >= 0) {
         int position = targetPosition;
         targetPosition = -1;
         recyclerView.S(position);
         pending = false;
      } else {
         if (pending) {
            // An interpolator needs a duration of at least 1, and so does any scroll. Either error
            // leaves pending set.
            if (interpolator != null && duration < 1) {
               Checks.reportError("If you provide an interpolator, you must set a positive duration");
               return;
            }

            if (duration >= 1) {
               recyclerView.e0.c(dx, dy, duration, interpolator);
               // The count rises with each scroll started and resets only when perform runs with
               // nothing pending, so the 11th scroll in a row logs this warning.
               if (++updateCount > 10) {
                  Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
               }

               pending = false;
               return;
            }

            Checks.reportError("Scroll duration must be a positive number");
            return;
         }

         updateCount = 0;
      }

   }
   
   public final void start(int dx, int dy, int duration, Interpolator interpolator) {
      this.dx = dx;
      this.dy = dy;
      this.duration = duration;
      this.interpolator = interpolator;
      pending = true;
   }
}
