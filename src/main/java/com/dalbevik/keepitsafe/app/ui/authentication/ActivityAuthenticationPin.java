/*
 * PIN screen whose behaviour depends on the Mode set by the base class. Setting a PIN is a
 * two-step flow: SET or SET_EXPORT stores the hash of the first entry in pinHash, the right button
 * moves to CONFIRM or CONFIRM_EXPORT, and the second entry must hash to the same value. Then the
 * lock is saved to settings or packed into a shared export archive. LOCK and AUTHENTICATE check
 * the entry against PinStore. AUTHENTICATE_EXPORT checks it against the lock inside the import
 * archive at importFilePath and moves that archive's groups to the current user. setupToolbar()
 * must run after every mode change, because it installs the PIN listener for that mode.
 */
package com.dalbevik.keepitsafe.app.ui.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.home.ActivityHome;
import com.dalbevik.keepitsafe.app.utils.FileUtils;
import com.dalbevik.keepitsafe.app.utils.KeepItSafePinView;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.preferences.PinStore;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.model.ExportedLock;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.User;
import com.dpizarro.pinview.library.PinView;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityAuthenticationPin extends BaseAuthenticationActivity {

    @BindView(R.id.act_authentication_pin_pin_input)
    KeepItSafePinView pVActAuthenticationPin;
    @BindView(R.id.act_authentication_pin_text)
    TextView tVActAuthenticationPinText;
    @BindView(R.id.act_authentication_pin_button_right)
    Button bAuthenticationPinRight;
    @BindView(R.id.act_authentication_pin_button_left)
    Button bAuthenticationPinLeft;
    @BindView(R.id.act_authentication_pin_button_container)
    LinearLayout lLAuthenticationPinButtonContainer;
    /**
     * Hash from SettingsPrefs.sha1Hex of the first PIN entry, not the PIN itself. It is null until
     * that entry completes and is compared against in the CONFIRM modes.
     */
    private String pinHash;
    /**
     * Path of the archive to import, read only by AUTHENTICATE_EXPORT. It stays null when the
     * intent has no "import_file_path" extra.
     */
    private String importFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492893);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the soft keyboard that the PIN input may have opened before the base teardown
        // runs.
        hideKeyboard();
        super.onDestroy();
    }

    /**
     * Otto handlers for the events this class posts with postToActivity(..., this) in the
     * background flows. Each forwards to a display helper of the base activity, so the progress
     * dialog and messages appear on this screen.
     */
    @Subscribe
    public void onProgressDialogEvent(TextToggle progressEvent) {
        showProgressEvent(progressEvent);
    }

    @Subscribe
    public void onAlertDialogEvent(DialogConfig alertDialogEvent) {
        showAlertDialog(alertDialogEvent);
    }

    @Subscribe
    public void onSnackbarEvent(MessageConfig snackbarEvent) {
        showSnackbar(snackbarEvent);
    }

    @Subscribe
    public void onToastMessageEvent(Labelled toastMessageEvent) {
        showToast(toastMessageEvent);
    }

    @Override
    protected void readIntentData() {
        // Without the extra, importFilePath keeps its previous value, which is null for a fresh
        // activity.
        if (getIntent().hasExtra("import_file_path"))
            importFilePath = getIntent().getStringExtra("import_file_path");
    }

    @OnClick(R.id.act_authentication_pin_button_left)
    void onLeftButtonClick(View view) {
        // Goes through the base onBackPressed, so in LOCK mode the whole task closes instead of
        // just this screen.
        onBackPressed();
    }

    @OnClick(R.id.act_authentication_pin_button_right)
    void onRightButtonClick(View view) {
        // The right button is enabled only by a successful PIN completion in setupToolbar(), so
        // each case here runs after a valid entry.
        switch (getMode()) {
            case SET:
                // The input is cleared for the second entry but pinHash is kept, and
                // setupToolbar() then swaps in the confirming listener and prompt.
                pVActAuthenticationPin.clear();
                setMode(Mode.CONFIRM);
                setupToolbar();
                break;
            case SET_EXPORT:
                pVActAuthenticationPin.clear();
                setMode(Mode.CONFIRM_EXPORT);
                setupToolbar();
                break;
            case CONFIRM:
                // Stores the lock type and the confirmed hash under keys taken from string
                // resources; the raw PIN is never written.
                SettingsPrefs.setLockType(ActivityAuthenticationPin.this, getString(2131691362));
                SettingsPrefs.putString(getString(2131691357), pinHash, ActivityAuthenticationPin.this);
                MessageConfig messageConfig = new MessageConfig();
                messageConfig.setLabel(getString(2131689770));
                // Posted with a 500 ms delay through the bus rather than to this activity, which
                // finishes on the next line.
                EventBusProvider.getBus().postDelayedEvent(messageConfig, 500);
                finish();
                break;
            case CONFIRM_EXPORT:
                // Shows the progress indicator before the export starts on a background thread;
                // onNext or onError hides it again.
                EventBusProvider.getBus().postToActivity(new TextToggle(true, getString(2131689771)), ActivityAuthenticationPin.this);

                // The export runs on an io thread and reports on the main thread. It is registered
                // through addSubscription.
                addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ExportedLock exportedLock = new ExportedLock();
                        try {

                            // The lock file carries the confirmed hash and the current user id;
                            // the import side uses them to check the PIN and to re-key group ids.
                            exportedLock.setPinSHA1(pinHash);
                            exportedLock.setId(User.getInstance().getUserId());
                            // The encrypted lock is saved inside the groups directory before
                            // zipping, so it ends up in the same archive as the groups.
                            FileUtils.saveEncryptedObject(FileUtils.getGroupsDirectory().getAbsolutePath(), getString(2131689704), exportedLock);
                            FileUtils.zip(FileUtils.getGroupsDirectory().getAbsolutePath(), FileUtils.getExportedDirectory().getAbsolutePath() + "/" + getString(2131689702));
                            // The emitted path is not used by onNext, which only hides the
                            // progress indicator.
                            subscriber.onNext(App.getAppContext().getFilesDir().getAbsolutePath());
                            subscriber.onCompleted();

                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            subscriber.onError(noSuchAlgorithmException);
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            subscriber.onError(unsupportedEncodingException);
                        } catch (NoSuchPaddingException noSuchPaddingException) {
                            subscriber.onError(noSuchPaddingException);
                        } catch (IOException ioException) {
                            subscriber.onError(ioException);
                        } catch (InvalidKeyException invalidKeyException) {
                            subscriber.onError(invalidKeyException);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The URI points at the archive just written by zip. It goes through the
                        // FileProvider authority packageName + ".export", so the receiving app
                        // gets a content URI rather than a file path.
                        Uri fileUri = FileProvider.getUriForFile(ActivityAuthenticationPin.this, getApplication().getPackageName() + ".export", new File(FileUtils.getExportedDirectory().getAbsolutePath() + "/" + getString(2131689702)));
                        intent.setType("file/*");
                        // Lets the app chosen in the chooser read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(Intent.createChooser(intent, getString(2131689719)));
                        // The chooser opens first, then this screen goes back.
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Hides the progress indicator and shows the export failure. The right
                        // button stays enabled, so pressing it again repeats the export with the
                        // same pinHash.
                        EventBusProvider.getBus().postToActivity(new TextToggle(false), ActivityAuthenticationPin.this);
                        MessageConfig snackbarEvent = new MessageConfig();
                        snackbarEvent.setLabel(getString(R.string.export_failed));
                        EventBusProvider.getBus().postToActivity(snackbarEvent, ActivityAuthenticationPin.this);
                    }

                    @Override
                    public void onNext(String s) {
                        // Emitted once just before onCompleted, so the progress indicator is gone
                        // before the share chooser opens.
                        EventBusProvider.getBus().postToActivity(new TextToggle(false), ActivityAuthenticationPin.this);
                    }
                }));
                break;
        }
    }

    @Override
    protected void setupToolbar() {
        // Each case sets the prompt text and button state, then replaces the PIN view's completion
        // listener. Calling this again after setMode() switches the screen to the new step.
        switch (getMode()) {
            case SET:
                tVActAuthenticationPinText.setText(getString(2131689775));
                lLAuthenticationPinButtonContainer.setVisibility(View.VISIBLE);
                bAuthenticationPinLeft.setEnabled(true);
                // Disabled until the listener below accepts a complete, non-blank entry.
                bAuthenticationPinRight.setEnabled(false);
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        // Ignores completions not started by the user and blank PINs, so the hash
                        // and button state change only on real input.
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        hideKeyboard();
                        bAuthenticationPinRight.setEnabled(true);
                        try {
                            // Only the hash is kept; in CONFIRM it is compared with the hash of
                            // the second entry.
                            pinHash = SettingsPrefs.sha1Hex(pin);
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
            case SET_EXPORT:
                tVActAuthenticationPinText.setText(getString(2131689772));
                lLAuthenticationPinButtonContainer.setVisibility(View.VISIBLE);
                bAuthenticationPinLeft.setEnabled(true);
                bAuthenticationPinRight.setEnabled(false);
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        hideKeyboard();
                        bAuthenticationPinRight.setEnabled(true);
                        try {
                            pinHash = SettingsPrefs.sha1Hex(pin);
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
            case CONFIRM:
                tVActAuthenticationPinText.setText(getString(2131689769));
                lLAuthenticationPinButtonContainer.setVisibility(View.VISIBLE);
                bAuthenticationPinLeft.setEnabled(true);
                bAuthenticationPinRight.setEnabled(false);
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        // Unlike SET, the keyboard is hidden only after the comparison, in both
                        // the match and mismatch branches.
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        try {
                            // The second entry must hash to pinHash. For example, 1234 then 1243
                            // gives different hashes, so the mismatch branch disables the button,
                            // shows a warning in another colour and clears the input for another
                            // try.
                            if (pinHash.equals(SettingsPrefs.sha1Hex(pin))) {
                                bAuthenticationPinRight.setEnabled(true);
                                tVActAuthenticationPinText.setText(getString(2131689773));
                                tVActAuthenticationPinText.setTextColor(ContextCompat.getColor(ActivityAuthenticationPin.this, 2131099689));
                            } else {
                                bAuthenticationPinRight.setEnabled(false);
                                tVActAuthenticationPinText.setText(getString(2131689774));
                                tVActAuthenticationPinText.setTextColor(ContextCompat.getColor(ActivityAuthenticationPin.this, 2131099821));
                                pVActAuthenticationPin.clear();
                            }
                            hideKeyboard();
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
            case CONFIRM_EXPORT:
                tVActAuthenticationPinText.setText(getString(2131689769));
                lLAuthenticationPinButtonContainer.setVisibility(View.VISIBLE);
                bAuthenticationPinLeft.setEnabled(true);
                bAuthenticationPinRight.setEnabled(false);
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        try {
                            // Same comparison as CONFIRM; only the success text differs, because
                            // the right button then starts the export instead of saving the lock.
                            if (pinHash.equals(SettingsPrefs.sha1Hex(pin))) {
                                bAuthenticationPinRight.setEnabled(true);
                                tVActAuthenticationPinText.setText(getString(2131689720));
                                tVActAuthenticationPinText.setTextColor(ContextCompat.getColor(ActivityAuthenticationPin.this, 2131099689));
                            } else {
                                bAuthenticationPinRight.setEnabled(false);
                                tVActAuthenticationPinText.setText(getString(2131689774));
                                tVActAuthenticationPinText.setTextColor(ContextCompat.getColor(ActivityAuthenticationPin.this, 2131099821));
                                pVActAuthenticationPin.clear();
                            }
                            hideKeyboard();
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
            case LOCK:
            case AUTHENTICATE:
                // The button row is hidden, so a matching PIN acts at once without a confirm
                // press.
                lLAuthenticationPinButtonContainer.setVisibility(View.GONE);
                tVActAuthenticationPinText.setText(getString(2131689764));
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        try {

                            String sha1 = SettingsPrefs.sha1Hex(pin);
                            // Compares against the hash stored by PinStore. LOCK then only
                            // finishes and shows whatever lies beneath, while AUTHENTICATE also
                            // opens ActivityHome with the hash as "arg_sha1".
                            if (PinStore.getPin(ActivityAuthenticationPin.this).equals(sha1)) {
                                if (getMode().equals(Mode.AUTHENTICATE)) {
                                    Intent intent = new Intent(ActivityAuthenticationPin.this, ActivityHome.class);
                                    intent.putExtra("arg_sha1", sha1);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                bAuthenticationPinRight.setEnabled(false);
                                tVActAuthenticationPinText.setText(getString(2131689774));
                                tVActAuthenticationPinText.setTextColor(ContextCompat.getColor(ActivityAuthenticationPin.this, 2131099821));
                                // A wrong PIN leaves the screen open with the input cleared for
                                // another attempt.
                                pVActAuthenticationPin.clear();
                            }
                            hideKeyboard();
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
            case AUTHENTICATE_EXPORT:
                lLAuthenticationPinButtonContainer.setVisibility(View.GONE);
                tVActAuthenticationPinText.setText(getString(2131689763));
                pVActAuthenticationPin.setOnCompleteListener(new PinView.OnCompleteListener() {
                    @Override
                    public void onComplete(boolean fromUser, String pin) {
                        if (!fromUser || StringUtils.isBlank(pin)) return;
                        try {

                            // Final so the background OnSubscribe below can read it.
                            final String sha1 = SettingsPrefs.sha1Hex(pin);

                            // Shows the progress indicator before the import runs on an io thread.
                            EventBusProvider.getBus().postToActivity(new TextToggle(true, getString(2131689725)), ActivityAuthenticationPin.this);

                            addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
                                @Override
                                public void call(Subscriber<? super String> subscriber) {
                                    try {

                                        // The archive is first unpacked into the cache directory,
                                        // so the lock file can be read without touching the groups
                                        // directory.
                                        FileUtils.unzip(importFilePath, App.getAppContext().getCacheDir() + "/");
                                        ExportedLock exportedLock = (ExportedLock) FileUtils.loadEncryptedObject(App.getAppContext().getCacheDir() + "/" + getString(2131689704), "");
                                        // The stored hash is compared ignoring case with the
                                        // entered hash. Only on a match is the archive unpacked
                                        // again, this time into the groups directory.
                                        if (exportedLock.getPinSHA1().equalsIgnoreCase(sha1)) {
                                            FileUtils.unzip(importFilePath, FileUtils.getGroupsDirectory().getAbsolutePath() + "/");
                                            // Every cached file whose name contains the exporting
                                            // user's id is loaded as a Group and saved again under
                                            // an id for the current user.
                                            for (File file : new File(App.getAppContext().getCacheDir().getAbsolutePath() + "/").listFiles()) {
                                                if (file.getName().contains(exportedLock.getId())) {

                                                    // Re-assign the imported group to the current user
                                                    Group group = (Group) FileUtils.loadEncryptedObject(App.getAppContext().getCacheDir().getAbsolutePath() + "/", file.getName());
                                                    // Replaces the exporter's id inside the group id.
                                                    // For example, with exported id "u1" and current id
                                                    // "u2", the id "u1_work" becomes "u2_work".
                                                    group.setId(group.getId().replace(exportedLock.getId(), User.getInstance().getUserId()));
                                                    group.save();
                                                }
                                            }
                                            // Cleared after all groups are re-saved, because the
                                            // loop reads from the cache.
                                            FileUtils.clearCache();

                                            subscriber.onNext(App.getAppContext().getFilesDir().getAbsolutePath());
                                            subscriber.onCompleted();
                                        } else {
                                            // A wrong PIN takes the same path as an I/O or crypto
                                            // failure and shows the import failure message.
                                            subscriber.onError(new Throwable());
                                        }

                                    } catch (IOException ioException) {
                                        subscriber.onError(ioException);
                                    } catch (ClassNotFoundException classNotFoundException) {
                                        subscriber.onError(classNotFoundException);
                                    } catch (NoSuchPaddingException noSuchPaddingException) {
                                        subscriber.onError(noSuchPaddingException);
                                    } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                                        subscriber.onError(noSuchAlgorithmException);
                                    } catch (InvalidKeyException invalidKeyException){
                                        subscriber.onError(invalidKeyException);
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {

                                    // Runs after onNext has hidden progress. The repository is
                                    // cleared once the imported groups are on disk.
                                    GroupRepository.getInstance().clear();
                                    MessageConfig snackbarEvent = new MessageConfig();
                                    snackbarEvent.setLabel(getString(2131689726));
                                    // Delayed by 500 ms through the bus because the screen goes
                                    // back on the next line.
                                    EventBusProvider.getBus().postDelayedEvent(snackbarEvent, 500);
                                    onBackPressed();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Hides progress and shows the failure message; the screen
                                    // stays open so the PIN can be entered again.
                                    EventBusProvider.getBus().postToActivity(new TextToggle(false), ActivityAuthenticationPin.this);
                                    MessageConfig snackbarEvent = new MessageConfig();
                                    snackbarEvent.setLabel(getString(2131689722));
                                    EventBusProvider.getBus().postToActivity(snackbarEvent, ActivityAuthenticationPin.this);
                                }

                                @Override
                                public void onNext(String s) {
                                    EventBusProvider.getBus().postToActivity(new TextToggle(false), ActivityAuthenticationPin.this);
                                }
                            }));
                            // Runs as soon as the import has been started; it does not wait for
                            // the background work.
                            hideKeyboard();
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                            noSuchAlgorithmException.printStackTrace();
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
}
