package com.dalbevik.keepitsafe.app.utils.h;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import rx.e;

public class EditTextChangeOnSubscribe implements rx.a_2.a_3<EditText> {
    private List<EditText> editTexts;

    public EditTextChangeOnSubscribe(EditText... editTexts) {
        this.editTexts = Arrays.asList(editTexts);
    }

    @Override
    public void a(final e<? super EditText> subscriber) {
        ((b.a.a.a.a_2) null).a();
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
                    if (!subscriber.b()) {
                        subscriber.a(editText);
                    }
                }
            };
            editText.addTextChangedListener(textWatcher);
            subscriber.a(new rx.g.a_2() {
                @Override
                protected void a() {
                    editText.removeTextChangedListener(textWatcher);
                }
            });
        }
    }
}
