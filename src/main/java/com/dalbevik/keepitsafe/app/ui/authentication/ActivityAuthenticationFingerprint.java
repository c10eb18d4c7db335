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

import b.c.a.h;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.app.R;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.e.ResizeAnimation;
import com.dalbevik.keepitsafe.app.utils.g.SettingsPrefs;
import com.mtramin.rxfingerprint.a_2;
import com.mtramin.rxfingerprint.data.FingerprintResult;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import rx.h.b_2;

public class ActivityAuthenticationFingerprint extends BaseAuthenticationActivity {

    @BindView(R.id.lLFingerprintButtonContainer)
    LinearLayout lLFingerprintButtonContainer;
    @BindView(R.id.bFingerprintLeft)
    Button bFingerprintLeft;
    @BindView(R.id.bFingerprintRight)
    Button bFingerprintRight;
    @BindView(R.id.tVFingerprintTitle)
    TextView tVFingerprintTitle;
    @BindView(R.id.tVFingerprintStatus)
    TextView tVFingerprintStatus;
    @BindView(R.id.iVFingerprintBase)
    ImageView iVFingerprintBase;
    @BindView(R.id.iVFingerprintHover)
    ImageView iVFingerprintHover;

    private int failedAttempts = 0;

    /**
     * starts listening on fingerprint events and animates the widget accordingly.
     */
    private void startFingerprintListening() {
        if (a_2.f(this)) {
            return;
        }
        addSubscription(a_2.a(this)
                .a(new b_2<com.mtramin.rxfingerprint.data.a_2>() {
                    @Override
                    public void a(final com.mtramin.rxfingerprint.data.a_2 fingerprintAuthenticationResult) {
                        Animation animation = new ResizeAnimation(0f, iVFingerprintHover);
                        switch (fingerprintAuthenticationResult.b()) {
                            case FAILED:
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        bFingerprintRight.setEnabled(false);

                                        failedAttempts++;
                                        tVFingerprintStatus.setText(getString(2131689713));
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
                                        tVFingerprintStatus.setText(fingerprintAuthenticationResult.a());
                                        iVFingerprintHover.startAnimation(new ResizeAnimation(iVFingerprintBase.getHeight(), iVFingerprintHover));
                                        showTooManyFailures();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                break;
                            case AUTHENTICATED:
                                final com.mtramin.rxfingerprint.data.a_2 finalFingerprintAuthenticationResult = fingerprintAuthenticationResult;
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        switch (getMode()) {
                                            case LOCK:
                                            case AUTHENTICATE: {
                                                tVFingerprintTitle.setText(getString(2131689708));
                                                tVFingerprintStatus.setText(getString(2131689712));

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (getMode().equals(Mode.AUTHENTICATE)) {
                                                            Intent intent = new Intent(ActivityAuthenticationFingerprint.this, ActivityHome.class);
                                                            try {
                                                                intent.putExtra("arg_sha1", SettingsPrefs.sha1Hex(finalFingerprintAuthenticationResult.b().name()));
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
                }, new b_2<Throwable>() {
                    @Override
                    public void a(final Throwable throwable) {

                    }
                }));
    }

    private void showTooManyFailures() {

        if (failedAttempts >= 5) {
            tVFingerprintStatus.setText(getString(2131689714));
        }
    }

    @h
    public void onAlertDialogEvent(DialogConfig dialogConfig) {
        showAlertDialog(dialogConfig);
    }

    @OnClick(R.id.bFingerprintLeft)
    void onButtonLeftClick(View view) {
        onBackPressed();
    }

    @OnClick(R.id.bFingerprintRight)
    void onButtonRightClick(View view) {
        SettingsPrefs.setLockType(this, getString(2131691359));
        try {
            SettingsPrefs.putString2(getString(2131691352), SettingsPrefs.sha1Hex(FingerprintResult.AUTHENTICATED.name()), ActivityAuthenticationFingerprint.this);

            MessageConfig messageConfig = new MessageConfig();
            messageConfig.setLabel(getString(2131689742));
            EventBusProvider.getBus().postDelayed(messageConfig, 500);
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
        setContentView(2131492892);
    }

    @Override
    protected void readIntentData() {

    }

    @h
    public void onProgressDialogEvent(TextToggle textToggle) {
        showProgressEvent(textToggle);
    }

    @h
    public void onSnackbarEvent(MessageConfig messageConfig) {
        showSnackbar(messageConfig);
    }

    @h
    public void onToastMessageEvent(Labelled toastMessage) {
        showToast(toastMessage);
    }

    @Override
    protected void setupToolbar() {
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
        startFingerprintListening();
    }
}
