/*
 * Base for the app's activities that ties view binding, RxJava subscriptions, event-bus
 * registration and the progress, alert, toast and snackbar helpers to the activity lifecycle. A
 * subclass calls setContentView with a layout, which binds the views with ButterKnife and then
 * calls readIntentData and setupToolbar in that order, so both hooks can use bound views. The bus
 * registration follows onResume and onPause, so events reach the activity only while it is
 * resumed. Subscriptions added through addSubscription are unsubscribed in onDestroy, together
 * with the view bindings.
 */
package com.dalbevik.keepitsafe.app.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.google.android.material.snackbar.Snackbar;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract public class BaseActivity extends AppCompatActivity {
  /**
   * Collects the subscriptions started by this activity or its subclasses, so onDestroy can cancel
   * all of them in one call.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Set by setContentView(int) and released in onDestroy.
   */
  private Unbinder viewUnbinder;

  /**
   * Created once in onCreate and reused by showProgressEvent for every progress message.
   */
  private ProgressDialog progressDialog;
  /**
   * Set by subclasses, for example from an intent extra in readIntentData, and passed on to the
   * screens they start.
   */
  protected String sha1;

  public void addSubscription(Subscription subscription) {
    subscriptions.add(subscription);
  }

  @Override
  public void onBackPressed() {
    // Closes the soft keyboard before the activity goes away, so it is not left open over the
    // previous screen.
    hideKeyboard();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    progressDialog = new ProgressDialog(this);
    // Non-cancelable, so the back key cannot close it; only showProgressEvent with a disabled
    // toggle hides it.
    progressDialog.setCancelable(false);
  }

  @Override
  protected void onDestroy() {
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
    viewUnbinder.unbind();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Pairs with the registration in onResume, so the bus holds the activity only between resume
    // and pause.
    EventBusProvider.getBus().unregister(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    EventBusProvider.getBus().register(this);
    super.onResume();
  }

  public void hideKeyboard() {
    // getCurrentFocus is null when no view has focus; then there is no window token to hide the
    // keyboard from, and nothing is done.
    if (getWindow().getCurrentFocus() != null) {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          getWindow().getCurrentFocus().getWindowToken(), 0);
    }
  }

  public String getSha1() {
    return sha1;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Binding runs right after the layout is inflated, because readIntentData and setupToolbar may
    // touch bound views; setupToolbar in ActivityGroupDetail uses the bound toolbar.
    viewUnbinder = ButterKnife.bind(this);
    readIntentData();
    setupToolbar();
  }

  protected abstract void readIntentData();

  /**
   * An enabled toggle replaces any showing progress dialog with one that shows the toggle's text,
   * while a disabled toggle only dismisses it. For example, two enabled events in a row leave a
   * single dialog showing the second text.
   */
  public void showProgressEvent(TextToggle textToggle) {
    if (textToggle.isEnabled()) {
      hideKeyboard();
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog.setMessage(textToggle.getText());
      progressDialog.show();
    } else {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  }

  public void showAlertDialog(DialogConfig dialogConfig) {
    // A blank positive text falls back to the platform OK label, and a missing positive listener
    // becomes a no-op so the button still closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
        dialogConfig.getTitle())
        .setMessage(dialogConfig.getMessage())
        .setPositiveButton(
            StringUtils.isBlank(dialogConfig.getPositiveText()) ? getString(android.R.string.ok)
                : dialogConfig.getPositiveText(), dialogConfig.getPositiveListener() == null ? new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {

                  }
                } : dialogConfig.getPositiveListener());
    // The negative button is added only when a negative listener is set, so a config without one
    // shows only the positive button. A blank negative text falls back to the platform Cancel
    // label.
    if (dialogConfig.getNegativeListener() != null) {
      builder.setNegativeButton(
          StringUtils.isBlank(dialogConfig.getNegativeText()) ? getString(android.R.string.cancel)
              : dialogConfig.getNegativeText(), dialogConfig.getNegativeListener() == null
              ? new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
          } : dialogConfig.getNegativeListener());
    }
    builder.show();
  }

  public void showToast(Labelled labelled) {
    Toast.makeText(this, labelled.getText(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Builds a long snackbar on the content view from a MessageConfig, where each config flag
   * switches one optional styling or behaviour.
   */
  public void showSnackbar(final MessageConfig config) {
    final Snackbar snackbar =
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
            config.getLabel(), Snackbar.LENGTH_LONG);
    // A nonzero icon resource only turns the action text white; no icon is set here.
    if (config.getIconRes() != 0) {
      snackbar.setActionTextColor(Color.WHITE);
    }
    // The message view is looked up inside the snackbar's own view by config.getTitleRes(). A
    // nonzero message resource is then passed to setTextColor as a color value.
    TextView messageTextView =
        snackbar.getView().findViewById(config.getTitleRes());
    if (config.getMessageRes() != 0) {
      messageTextView.setTextColor(config.getMessageRes());
    }
    // The first positive action runs when the snackbar view attaches, that is when it appears. The
    // first negative action runs when the view detaches, after the snackbar is gone. Any later
    // entries in either array are ignored.
    snackbar.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (config.getPositiveActions() != null && config.getPositiveActions()[0] != null) {
          config.getPositiveActions()[0].run();
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        if (config.getNegativeActions() != null && config.getNegativeActions()[0] != null) {
          config.getNegativeActions()[0].run();
        }
      }
    });
    // Here isCancelable only centres the message text horizontally.
    if (config.isCancelable()) {
      messageTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    // A dismissible snackbar gets an action, labelled with the hint, that simply closes it;
    // otherwise the hint action runs the config's own click listener.
    if (config.isDismissible()) {
      snackbar.setAction(config.getHint(), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          snackbar.dismiss();
        }
      }).show();
    } else
      snackbar.setAction(config.getHint(), config.getClickListener()).show();
  }

  protected abstract void setupToolbar();
}
