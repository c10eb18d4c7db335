/*
 * Shows a fingerprint screen that behaves according to the mode from BaseAuthenticationActivity:
 * LOCK, AUTHENTICATE or SET. setupToolbar sets the title and button row for the mode and then
 * starts listening through RxFingerprint. Every scan result first shrinks the hover image to zero,
 * and the handler for that result runs when the shrink ends. Failures and help messages count
 * toward a five-attempt warning. A success opens the home screen in AUTHENTICATE mode, finishes in
 * LOCK mode, and in SET mode enables the right button, which stores the fingerprint lock type and
 * its hash. The @Subscribe methods pass Otto bus events to the base class's dialog, snackbar and
 * toast helpers.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.animation.ResizeAnimation;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.mtramin.rxfingerprint.RxFingerprint;
import com.mtramin.rxfingerprint.data.FingerprintAuthenticationResult;
import com.mtramin.rxfingerprint.data.FingerprintResult;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import rx.functions.Action1;

public class ActivityAuthenticationFingerprint extends BaseAuthenticationActivity {

    /**
     * Views injected by ButterKnife; they are package-private so that generated binding code can
     * assign them.
     */
    @BindView(R.id.act_authentication_fingerprint_button_container)
    LinearLayout lLFingerprintButtonContainer;
    @BindView(R.id.act_authentication_fingerprint_button_left)
    Button bFingerprintLeft;
    @BindView(R.id.act_authentication_fingerprint_button_right)
    Button bFingerprintRight;
    @BindView(R.id.act_authentication_fingerprint_title)
    TextView tVFingerprintTitle;
    @BindView(R.id.act_authentication_fingerprint_status)
    TextView tVFingerprintStatus;
    @BindView(R.id.act_authentication_fingerprint_base)
    ImageView iVFingerprintBase;
    @BindView(R.id.act_authentication_fingerprint_hover)
    ImageView iVFingerprintHover;

    /**
     * Incremented for every FAILED and HELP result and never reset on this screen.
     * showTooManyFailures compares it with 5.
     */
    private int failedAttempts = 0;

    /**
     * starts listening on fingerprint events and animates the widget accordingly.
     */
    private void startFingerprintListening() {
        // With no usable fingerprint hardware nothing is subscribed, so the screen only shows the
        // title set in setupToolbar.
        if (RxFingerprint.isUnavailable(this)) {
            return;
        }
        // The subscription goes to the base class through addSubscription rather than being kept
        // here.
        addSubscription(RxFingerprint.authenticate(this)
                .subscribe(new Action1<FingerprintAuthenticationResult>() {
                    @Override
                    public void call(final FingerprintAuthenticationResult fingerprintAuthenticationResult) {
                        // Built before the switch so that each result first shrinks the hover
                        // image to height 0. The listener attached below does its work only when
                        // that shrink has finished.
                        Animation animation = new ResizeAnimation(0f, iVFingerprintHover);
                        switch (fingerprintAuthenticationResult.getResult()) {
                            case FAILED:
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        bFingerprintRight.setEnabled(false);

                                        // For example, after four earlier failures this increment
                                        // brings the count to 5, and showTooManyFailures replaces
                                        // the status text just set with the too-many-failures
                                        // message.
                                        failedAttempts++;
                                        tVFingerprintStatus.setText(getString(2131689713));
                                        // Grows the hover image back to the base image's height,
                                        // restoring the widget for the next touch.
                                        iVFingerprintHover.startAnimation(new ResizeAnimation(iVFingerprintBase.getHeight(), iVFingerprintHover));
                                        showTooManyFailures();

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                break;
                            case HELP:
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        bFingerprintRight.setEnabled(false);

                                        failedAttempts++;
                                        // Unlike FAILED, HELP shows the message supplied with the
                                        // result instead of a fixed string.
                                        tVFingerprintStatus.setText(fingerprintAuthenticationResult.getMessage());
                                        iVFingerprintHover.startAnimation(new ResizeAnimation(iVFingerprintBase.getHeight(), iVFingerprintHover));
                                        showTooManyFailures();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                break;
                            case AUTHENTICATED:
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // LOCK and AUTHENTICATE share the success text; they
                                        // differ only in what the delayed runnable does.
                                        switch (getMode()) {
                                            case LOCK:
                                            case AUTHENTICATE: {
                                                tVFingerprintTitle.setText(getString(2131689708));
                                                tVFingerprintStatus.setText(getString(2131689712));

                                                // The 500 ms delay keeps the success text on screen
                                                // before navigating away or finishing.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (getMode().equals(Mode.AUTHENTICATE)) {
                                                            Intent intent = new Intent(ActivityAuthenticationFingerprint.this, ActivityHome.class);
                                                            try {
                                                                // Hashes the enum name AUTHENTICATED, which is the
                                                                // same value onButtonRightClick stores, so every
                                                                // successful scan passes an identical string.
                                                                intent.putExtra("arg_sha1", SettingsPrefs.sha1Hex(fingerprintAuthenticationResult.getResult().name()));
                                                                startActivity(intent);
                                                                finish();
                                                            } catch (NoSuchAlgorithmException e) {
                                                                e.printStackTrace();
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            finish();
                                                        }
                                                    }
                                                }, 500);


                                                break;
                                            }
                                            case SET: {
                                                tVFingerprintTitle.setText(getString(2131689710));
                                                tVFingerprintStatus.setText(getString(2131689711));
                                                // In SET mode the save button becomes usable only
                                                // after a successful scan; FAILED and HELP disable
                                                // it again.
                                                bFingerprintRight.setEnabled(true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                break;
                        }
                        iVFingerprintHover.startAnimation(animation);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Errors from the fingerprint stream replace the status text with the
                        // throwable's message.
                        tVFingerprintStatus.setText(throwable.getMessage());
                    }
                }));
    }

    private void showTooManyFailures() {

        // At five or more counted failures the warning overrides whichever status message was just
        // shown.
        if (failedAttempts >= 5) {
            tVFingerprintStatus.setText(getString(2131689714));
        }
    }

    @Subscribe
    public void onAlertDialogEvent(DialogConfig dialogConfig) {
        showAlertDialog(dialogConfig);
    }

    @OnClick(R.id.act_authentication_fingerprint_button_left)
    void onButtonLeftClick(View view) {
        // The left button behaves exactly like the back key.
        onBackPressed();
    }

    @OnClick(R.id.act_authentication_fingerprint_button_right)
    void onButtonRightClick(View view) {
        // Saves the lock type first, then the hashed AUTHENTICATED name under a preference key. If
        // hashing throws, the lock type is already saved but no hash, message or finish follows.
        SettingsPrefs.setLockType(this, getString(2131691359));
        try {
            SettingsPrefs.putString(getString(2131691352), SettingsPrefs.sha1Hex(FingerprintResult.AUTHENTICATED.name()), ActivityAuthenticationFingerprint.this);

            MessageConfig messageConfig = new MessageConfig();
            messageConfig.setLabel(getString(2131689742));
            // The snackbar message goes through the bus with a 500 ms delay instead of being shown
            // here, because finish() follows immediately.
            EventBusProvider.getBus().postDelayedEvent(messageConfig, 500);
            finish();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the @BindView fields can refer to its views.
        setContentView(2131492892);
    }

    @Override
    protected void readIntentData() {

    }

    @Subscribe
    public void onProgressDialogEvent(TextToggle textToggle) {
        showProgressEvent(textToggle);
    }

    @Subscribe
    public void onSnackbarEvent(MessageConfig messageConfig) {
        showSnackbar(messageConfig);
    }

    @Subscribe
    public void onToastMessageEvent(Labelled toastMessage) {
        showToast(toastMessage);
    }

    @Override
    protected void setupToolbar() {
        // Both the title and the visibility of the button row depend on the mode; only SET shows
        // the row, with saving disabled until a scan succeeds.
        switch (getMode()) {
            case LOCK:
            case AUTHENTICATE: {
                tVFingerprintTitle.setText(getString(2131689708));
                lLFingerprintButtonContainer.setVisibility(View.GONE);
                break;
            }
            case SET: {
                tVFingerprintTitle.setText(getString(2131689710));
                lLFingerprintButtonContainer.setVisibility(View.VISIBLE);
                bFingerprintRight.setEnabled(false);
                break;
            }
        }
        // Listening starts only after the views have been configured, because result handlers
        // immediately update these bound views.
        startFingerprintListening();
    }
}
