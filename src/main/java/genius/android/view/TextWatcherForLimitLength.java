/*
 * Keeps an EditText's content at no more than getLimitedLength() characters and reports each
 * resulting length to onLengthChanged.
 */
package genius.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制EditText的字数：超过getLimitedLength()的部分被截掉，长度变化时回调onLengthChanged
 */
public abstract class TextWatcherForLimitLength implements TextWatcher {

	protected EditText editText;

	public TextWatcherForLimitLength(EditText editText) {
		this.editText = editText;
	}

	public abstract int getLimitedLength();

	public abstract void onLengthChanged(int length);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int limit = getLimitedLength();
		if (s.length() > limit) {
			// Editing s inside afterTextChanged runs the watchers again, so after a cut
			// onLengthChanged is called twice with the limit. With limit 10, pasting up to 13
			// characters deletes 10..13, and both the nested call and this one report 10.
			s.delete(limit, s.length());
		}
		onLengthChanged(s.length());
	}
}
