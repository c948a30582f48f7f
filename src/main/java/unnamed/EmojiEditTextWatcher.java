/*
 * Runs emoji processing over an EditText's text, either for the whole field on demand or for each
 * inserted range as the user types. onTextChanged reads the shared EmojiManager's load state.
 * State 1 processes the changed range at once, states 0 and 3 register a lazily created
 * EditTextEmojiDelegate as an init callback, and any other state does nothing. The enabled flag
 * and the delegate belong to each watcher.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiEditTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    public EditTextEmojiDelegate delegate;

    public EmojiEditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Acts only when replaceStrategy is 1 and the field is attached to a window; any other value
     * returns without touching the text. The selection is read before the whole text is processed
     * and put back afterwards, and a null Editable counts as length 0.
     */
    public static void processEditText(EditText editText, int replaceStrategy) {
        Editable charSequence;
        int selStart;
        int selEnd;
        if (replaceStrategy == 1 && editText != null && editText.isAttachedToWindow()) {
            charSequence = editText.getEditableText();
            selStart = Selection.getSelectionStart(charSequence);
            selEnd = Selection.getSelectionEnd(charSequence);
            EmojiManager instance = EmojiManager.get();
            int charSequenceLength = charSequence == null ? 0 : charSequence.length();
            instance.process(charSequence, 0, charSequenceLength);
            // Selection.getSelectionStart and getSelectionEnd give -1 when there is no selection,
            // so a bound is restored only if it is non-negative; a collapsed cursor is set when
            // just one bound is known.
            if (selStart >= 0 && selEnd >= 0) {
                Selection.setSelection(charSequence, selStart, selEnd);
            } else if (selStart >= 0) {
                Selection.setSelection(charSequence, selStart);
            } else if (selEnd >= 0) {
                Selection.setSelection(charSequence, selEnd);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.editText.isInEditMode()) return;
        if (!this.enabled) return;
        if (EmojiManager.sInstance == null) return;
        // Edits that remove more characters than they insert skip processing; deleting one
        // character gives before 1 and count 0.
        if (before > count) return;
        if (!(charSequence instanceof Spannable)) return;

        int replaceStrategy = EmojiManager.get().getLoadState();
        // Typing one character at offset 5 gives start 5 and count 1, so only the range 5 to 6 is
        // processed rather than the whole text.
        if (replaceStrategy != 0) {
            if (replaceStrategy == 1) {
                Spannable spannableCharSeq = (Spannable) charSequence;
                EmojiManager.get().process(spannableCharSeq, start, start + count);
                return;
            }
            if (replaceStrategy != 3) {
                return;
            }
        }
        // Reached for load states 0 and 3. The delegate is built once per watcher and reused, so
        // repeated edits register the same object.
        EmojiManager instance = EmojiManager.get();
        EditTextEmojiDelegate editTextEmojiDelegate = this.delegate;
        if (editTextEmojiDelegate == null) {
            editTextEmojiDelegate = new EditTextEmojiDelegate(editText);
            this.delegate = editTextEmojiDelegate;
        }
        instance.registerInitCallback(editTextEmojiDelegate);
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {
    }
}
