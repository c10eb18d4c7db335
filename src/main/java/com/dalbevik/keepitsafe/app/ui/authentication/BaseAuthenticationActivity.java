/*
 * Base for authentication screens that holds the current Mode. The mode defaults to AUTHENTICATE,
 * can be replaced by the intent's "mode" extra in onCreate, and decides how the back key behaves.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.os.Bundle;

import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;

public abstract class BaseAuthenticationActivity extends BaseActivity {

    private Mode mode;

    {
        // Default used when the intent carries no "mode" extra.
        mode = Mode.AUTHENTICATE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so subclasses see the intent's mode once their own onCreate
        // continues.
        if (getIntent().hasExtra("mode"))
            mode = (Mode) getIntent().getSerializableExtra("mode");
    }

    @Override
    public void onBackPressed() {
        switch (getMode()) {
            case LOCK:
                // In LOCK mode back closes every activity of the task, so the lock cannot be
                // skipped by returning to the screen beneath.
                finishAffinity();
                break;
            default:
                super.onBackPressed();
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public enum Mode {
        LOCK, SET, SET_EXPORT, CONFIRM, CONFIRM_EXPORT, AUTHENTICATE, AUTHENTICATE_EXPORT
    }
}
