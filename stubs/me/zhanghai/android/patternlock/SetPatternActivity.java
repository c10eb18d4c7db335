// Stand-in for MaterialPatternLock's SetPatternActivity: draw a pattern (at least 4 dots), Continue,
// draw it again, Confirm; then onSetPattern gets it and the screen finishes with RESULT_OK.
package me.zhanghai.android.patternlock;

import android.os.Bundle;

import java.util.List;

public abstract class SetPatternActivity extends BasePatternActivity implements PatternView.OnPatternListener {

    private static final int MIN_CELLS = 4;

    /** The first drawing once Continue took it; null in the first step. */
    private List<PatternView.Cell> firstPattern;
    /** The last drawing that the right button may take on. */
    private List<PatternView.Cell> pattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessageText.setText("Draw a pattern");
        mPatternView.setOnPatternListener(this);
        mLeftButton.setText("Cancel");
        mLeftButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mRightButton.setText("Continue");
        mRightButton.setEnabled(false);
        mRightButton.setOnClickListener(v -> {
            if (firstPattern == null) {
                firstPattern = pattern;
                mPatternView.clearPattern();
                mMessageText.setText("Draw the pattern again");
                mRightButton.setText("Confirm");
                mRightButton.setEnabled(false);
            } else {
                onSetPattern(pattern);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onPatternStart() {
        mRightButton.setEnabled(false);
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> drawn) {
        if (firstPattern == null && drawn.size() < MIN_CELLS) {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mMessageText.setText("Connect at least " + MIN_CELLS + " dots");
        } else if (firstPattern != null && !drawn.equals(firstPattern)) {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mMessageText.setText("Patterns differ, try again");
        } else {
            pattern = drawn;
            mMessageText.setText(firstPattern == null ? "Pattern recorded" : "Pattern confirmed");
            mRightButton.setEnabled(true);
        }
    }

    protected abstract void onSetPattern(List<PatternView.Cell> pattern);
}
