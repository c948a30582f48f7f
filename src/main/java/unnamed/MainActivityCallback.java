/*
 * On a note action, applies the stored NoteEvent to the owner's host, which must be a
 * MainActivity, then drops the action from the activity's pending actions. Both kind branches do
 * exactly the same.
 */
package unnamed;

import br.com.dalvelio.realpercussion.MainActivity;

public final class MainActivityCallback implements NoteActionListener {
   public final int kind;
   public final LessonManager owner;
   public final NoteEvent callback;

   public MainActivityCallback(LessonManager owner, NoteEvent callback, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onNoteAction(NoteAction action) {
      switch(this.kind) {
         case 0: {
            AbstractMainActivity host = this.owner.host;
            // Null-checks host before the cast; a host that is not a MainActivity throws
            // ClassCastException.
            host.getClass();
            ((MainActivity)host).applyNoteEvent(this.callback);
            // Removal comes after applying, so the action stays pending if applyNoteEvent throws.
            this.owner.activity.actions.pending.remove(action);
            return;
         }
         default: {
            AbstractMainActivity host = this.owner.host;
            host.getClass();
            ((MainActivity)host).applyNoteEvent(this.callback);
            this.owner.activity.actions.pending.remove(action);
            return;
         }
      }
   }
}
