/*
 * An RxJava 1 OnSubscribe that emits an EditText each time the text in that field changes. On
 * subscribe it attaches a TextWatcher to every given field and registers a main-thread
 * subscription that removes the watcher once the subscriber unsubscribes, so the fields stop
 * holding the subscriber. It must be subscribed on the main thread.
 */
package com.dalbevik.keepitsafe.app.utils.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class EditTextChangeOnSubscribe implements Observable.OnSubscribe<EditText> {
    private List<EditText> editTexts;

    public EditTextChangeOnSubscribe(EditText... editTexts) {
        this.editTexts = Arrays.asList(editTexts);
    }

    @Override
    public void call(final Subscriber<? super EditText> subscriber) {
        // Throws when the subscription happens off the main thread, because views and their
        // listeners belong to that thread.
        MainThreadSubscription.verifyMainThread();
        for (final EditText editText : this.editTexts) {
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Skips emitting once the subscriber has unsubscribed, covering edits that
                    // arrive before the watcher is removed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(editText);
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            // Each field gets its own cleanup, so unsubscribing removes every watcher added in
            // this loop.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    editText.removeTextChangedListener(textWatcher);
                }
            });
        }
    }
}
