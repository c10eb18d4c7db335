package com.dalbevik.keepitsafe.app.utils.h;

import android.widget.EditText;

import com.dalbevik.keepitsafe.app.utils.TextInputErrorHelper;

import java.util.concurrent.TimeUnit;

public class EditTextDebounce {
    public static int debounceMillis = 700;

    public static rx.a_2<EditText> debouncedTextChanges(EditText... editTexts) {
        return rx.a_2.a(new EditTextChangeOnSubscribe(editTexts)).a(new rx.h.b_2<EditText>() {
            @Override
            public void a(EditText editText) {
                TextInputErrorHelper.setInputError(editText, null);
            }
        }).a((long) debounceMillis, TimeUnit.MILLISECONDS).a(rx.g.c.a_2.b());
    }
}
