/*
 * Runs the intro pager: a ViewPager shows the pages of IntroPagerAdapter with a page indicator. A
 * next button advances one page or, on the last page, ends the intro, and a skip button ends it at
 * once. Ending stores true under the pref_first_intro key, starts ActivityHome and finishes this
 * activity. Bus events of four types are passed on to the matching show method for dialogs,
 * progress, snackbars and toasts.
 */
package com.dalbevik.keepitsafe.app.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;
import com.squareup.otto.Subscribe;

public class ActivityIntro extends BaseActivity {

    //Views
    @BindView(R.id.vPActIntro)
    ViewPager vPActIntro;
    @BindView(R.id.lLActIntroStep)
    LinearLayout lLActIntroStep;
    @BindView(R.id.bActIntroSkip)
    Button bActIntroSkip;
    @BindView(R.id.bActIntroNext)
    Button bActIntroNext;
    @BindView(R.id.flexibleIndicator)
    ExtensiblePageIndicator flexibleIndicator;

    private IntroPagerAdapter pagerAdapter;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 and is the base that
     * onNextClick adds one to.
     */
    private int currentPage = 0;


    //region SUBSCRIBE EVENTS METHODS
    @Subscribe
    public void onAlertDialogEvent(DialogConfig dialogConfig) {
        showAlertDialog(dialogConfig);
    }

    @Subscribe
    public void onProgressDialogEvent(TextToggle progressEvent) {
        showProgressEvent(progressEvent);
    }

    @Subscribe
    public void onSnackbarEvent(MessageConfig messageConfig) {
        showSnackbar(messageConfig);
    }

    @Subscribe
    public void onToastMessageEvent(Labelled labelled) {
        showToast(labelled);
    }

    //endregion


    //region BASE METHODS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

    }

    /**
     * Attaches the adapter and the page listener; pagerAdapter is only assigned in readIntentData,
     * which has to have run first or the pager gets a null adapter.
     */
    @Override
    protected void setupToolbar() {
        vPActIntro.setAdapter(pagerAdapter);
        vPActIntro.setCurrentItem(currentPage);
        vPActIntro.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;

                        // With getCount() returning 4, position 3 is the last page, which gets the end
                        // label instead of next.
                        if (position == pagerAdapter.getCount() - 1) {
                            bActIntroNext.setText(getString(R.string.end));
                        } else {
                            bActIntroNext.setText(getString(R.string.next));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {


                    }

                    @Override
                    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

                    }
                });

        flexibleIndicator.initViewPager(vPActIntro);

    }

    //endregion

    @OnClick(R.id.bActIntroSkip)
    void onSkipClick(View v) {
        finishIntroAndGoHome();
    }


    /**
     * The button's own text is the state: while it reads next (ignoring case), a click moves to
     * currentPage + 1, and any other text ends the intro. Example: on page 2 a click selects page
     * 3, onPageSelected sets the end label, and the following click calls finishIntroAndGoHome.
     */
    @OnClick(R.id.bActIntroNext)
    void onNextClick(View v) {
        if (bActIntroNext.getText().toString().equalsIgnoreCase(getString(R.string.next)))
            vPActIntro.setCurrentItem(currentPage + 1);
        else {
            finishIntroAndGoHome();
        }

    }

    /**
     * Writes the flag before leaving, and finish() takes the intro off the back stack so Back from
     * ActivityHome does not return to it.
     */
    private void finishIntroAndGoHome() {
        SettingsPrefs.putBoolean(getString(R.string.pref_first_intro), true, ActivityIntro.this);

        startActivity(new Intent(ActivityIntro.this, ActivityHome.class));
        finish();
    }


    @Override
    protected void readIntentData() {
        pagerAdapter = new IntroPagerAdapter(this);
    }


}
