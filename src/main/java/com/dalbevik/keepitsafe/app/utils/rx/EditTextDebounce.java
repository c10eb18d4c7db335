/*
 * Builds a stream of field edits that clears a field's input error on each keystroke and emits the
 * field only after 700 ms with no further edits, delivered on the main thread.
 */
package com.dalbevik.keepitsafe.app.utils.rx;

import android.widget.EditText;

import com.dalbevik.keepitsafe.app.utils.TextInputErrorHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EditTextDebounce {
    /**
     * Public and mutable; the value is read when a stream is built, so later changes affect only
     * streams built afterwards.
     */
    public static int debounceMillis = 700;

    public static Observable<EditText> debouncedTextChanges(EditText... editTexts) {
        return Observable.create(new EditTextChangeOnSubscribe(editTexts)).doOnNext(new Action1<EditText>() {
            @Override
            public void call(EditText editText) {
                // Runs before the debounce, so a field's error is cleared as soon as the user
                // types, without waiting for the debounced emission.
                TextInputErrorHelper.setInputError(editText, null);
            }
        }).debounce((long) debounceMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }
}
