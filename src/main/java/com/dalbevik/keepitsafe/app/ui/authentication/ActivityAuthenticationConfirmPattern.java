/*
 * Confirms a drawn lock pattern against PatternStore and, on a match, keeps the pattern's SHA-1
 * string in patternHash. onConfirmed then either opens ActivityHome with that string as "arg_sha1"
 * or, in LOCK mode, simply finishes. The mode comes from the "mode" intent extra read in onCreate
 * and stays AUTHENTICATE when that extra is absent. patternHash is set only by a successful
 * isPatternCorrect, so onConfirmed depends on that check having succeeded first.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.preferences.PatternStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class ActivityAuthenticationConfirmPattern extends ConfirmPatternActivity {

    /**
     * SHA-1 string of the last pattern that matched; it stays null until a correct pattern is
     * drawn.
     */
    private String patternHash;
    private BaseAuthenticationActivity.Mode mode = BaseAuthenticationActivity.Mode.AUTHENTICATE;

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // Only a matching pattern is hashed, so a wrong attempt leaves any earlier hash unchanged.
        boolean equals = PatternStore.checkPattern(pattern, this);
        if (equals) {
            patternHash = PatternUtils.patternToSha1String(pattern);
        }
        return PatternStore.checkPattern(pattern, this);
    }

    @Override
    public void onBackPressed() {
        // In LOCK mode, back calls finishAffinity, which closes this activity together with the
        // ones below it in the task, so the user cannot step back past the lock. Every other mode
        // uses the normal back behaviour.
        switch (getMode()) {
            case LOCK: {

                finishAffinity();
                break;
            }
            default: {
                super.onBackPressed();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the field keeps its AUTHENTICATE default.
        if(getIntent().hasExtra("mode")){
            mode = (BaseAuthenticationActivity.Mode) getIntent().getSerializableExtra("mode");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the right button after the superclass has set up its views on resume.
        mRightButton.setVisibility(View.GONE);
    }

    @Override
    protected boolean isStealthModeEnabled() {
        // Inverts a setting that defaults to true, so stealth mode is off unless that setting has
        // been stored as false.
        return !SettingsPrefs.getBoolean(getString(2131691355), true, this);
    }

    @Override
    protected void onConfirmed() {
        // Non-LOCK modes continue to the home screen and pass the hash along; LOCK mode only
        // closes this screen to uncover whatever was beneath it.
        if (!mode.equals(BaseAuthenticationActivity.Mode.LOCK)) {
            Intent intent = new Intent(ActivityAuthenticationConfirmPattern.this, ActivityHome.class);
            intent.putExtra("arg_sha1", patternHash);
            startActivity(intent);
        } else {
            finish();
        }

        // Runs in both branches, after the activity has been started or finish has been requested.
        super.onConfirmed();
    }

    @Override
    protected void onForgotPassword() {
        super.onForgotPassword();
    }

    public BaseAuthenticationActivity.Mode getMode() {
        return mode;
    }
}
