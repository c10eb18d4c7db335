// Stand-in for MaterialPatternLock's ConfirmPatternActivity: asks for the pattern; a correct one calls
// onConfirmed, a wrong one is shown in red and the screen stays. Left button cancels, right one is "forgot".
package me.zhanghai.android.patternlock;

import android.os.Bundle;

import java.util.List;

public abstract class ConfirmPatternActivity extends BasePatternActivity implements PatternView.OnPatternListener {

    public static final int RESULT_FORGOT_PASSWORD = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageText.setText("Draw your pattern");
        mPatternView.setInStealthMode(isStealthModeEnabled());
        mPatternView.setOnPatternListener(this);
        mLeftButton.setText("Cancel");
        mLeftButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mRightButton.setText("Forgot");
        mRightButton.setOnClickListener(v -> onForgotPassword());
    }

    @Override
    public void onPatternStart() {
        mMessageText.setText("Draw your pattern");
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            onConfirmed();
        } else {
            // The red pattern stays until the next touch clears it; the library's activity clears
            // it after a short delay and counts failed attempts.
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mMessageText.setText("Wrong pattern, try again");
        }
    }

    protected boolean isStealthModeEnabled() {
        return false;
    }

    protected abstract boolean isPatternCorrect(List<PatternView.Cell> pattern);

    protected void onConfirmed() {
        setResult(RESULT_OK);
        finish();
    }

    protected void onForgotPassword() {
        setResult(RESULT_FORGOT_PASSWORD);
        finish();
    }
}
