/*
 * Extends the material collapsing toolbar so that an embedded content view, holding a title
 * EditText and a RoundedLetterView, slides and restyles as the parent AppBarLayout collapses.
 * Under an AppBarLayout it registers an offset listener, and each offset becomes a collapse
 * progress that applyCollapseProgress uses to move the content view and to switch the field
 * between a hinted input and a bold title. setMode only records VIEW or EDIT. applyMode applies it
 * and also wires the keyboard, the letter updater and a debounced blank check that posts an error
 * on the event bus. initViews finds the child views on first use.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.ui.widgets.views.RoundedLetterView;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.rx.EditTextDebounce;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import rx.Subscriber;
import rx.Subscription;

public class CollapsingViewToolbarLayout extends CollapsingToolbarLayout {
    /**
     * Created on the first attach and reused, so detach removes the same instance that attach
     * added.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    /**
     * Read from the superclass by reflection. It stays null if that read fails, and once set it is
     * never refreshed.
     */
    private WindowInsetsCompat lastInsets;

    private View.OnClickListener roundLetterClickListener;
    private View.OnClickListener groupNameEditorListener;
    private TextWatcher letterWatcher;
    /**
     * Stays null until applyMode runs with both views found, so attaching does not start
     * validation before then.
     */
    private Subscription editTextSubscription;

    /**
     * Defaults to VIEW. The views follow a change only on the next applyMode call.
     */
    private Mode mode = Mode.VIEW;

    public static enum Mode {
        VIEW,
        EDIT
    }

    private EditText editText;
    private RoundedLetterView letterView;

    private View contentView;
    /**
     * Id of the descendant holding et_edittext and riv_first_letter, which initViews requires; it
     * is -1 when the attribute is absent.
     */
    private int contentViewId;

    /**
     * At progress 0 the content view's translation is (startX, startY), and at progress 1 it is
     * (startX + deltaX, endY).
     */
    private int startX;
    private int startY;
    private int endY;

    private int deltaX;

    public CollapsingViewToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingViewToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingViewToolbarLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the content view id and four pixel offsets, then recycles the array, which
        // TypedArray requires once the values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingViewToolbarLayout);
        contentViewId = a.getResourceId(4, -1);

        startX = a.getDimensionPixelOffset(2, 0);
        deltaX = a.getDimensionPixelOffset(0, 0);
        startY = a.getDimensionPixelOffset(3, 0);

        endY = a.getDimensionPixelOffset(1, 0);
        a.recycle();

        setup();
    }

    /**
     * Reads the superclass's private mLastInsets while nothing is cached. If the field is missing
     * or inaccessible the exceptions are swallowed and lastInsets stays null, which the offset
     * listener treats as a top inset of 0.
     */
    private void fetchLastInsets() {
        if (lastInsets == null) {
            // Try and fetch the last insets
            try {
                Field insetsField = CollapsingToolbarLayout.class
                        .getDeclaredField("mLastInsets");
                insetsField.setAccessible(true);
                lastInsets = (WindowInsetsCompat) insetsField.get(this);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        ViewParent parent = getParent();

        // Only an AppBarLayout parent reports offsets, so under any other parent the content view
        // never moves.
        if (parent instanceof AppBarLayout) {
            // Add an OnOffsetChangedListener if possible
            if (offsetListener == null) {
                offsetListener = new OffsetChangedListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
        }
        // Renews the field's subscription that detach released.
        if (editTextSubscription != null) {
            observeEditText();
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Remove our OnOffsetChangedListener if possible and it exists
        ViewParent parent = getParent();
        // Removing the listener stops the AppBarLayout from calling back into a detached view.
        if (offsetListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }
        if (editTextSubscription != null) {
            // The subscription is unsubscribed but not nulled, so onAttachedToWindow can tell that
            // one existed and resubscribe.
            editTextSubscription.unsubscribe();
        }

        super.onDetachedFromWindow();
    }

    /**
     * contentView acts as the guard, so the lookups run once. The current mode is applied as soon
     * as the views exist, which makes a mode set before first use take effect here.
     */
    private void initViews() {
        if (contentView == null) {
            contentView = findViewById(contentViewId);
            editText = contentView
                    .findViewById(R.id.et_edittext);
            letterView = contentView.findViewById(R.id.riv_first_letter);
            applyMode();
        }
    }

    /**
     * Requires editText, which exists only after initViews has run through setEditTextValue,
     * setMainColor or a collapse update.
     */
    public String getEditTextText() {
        return editText.getText().toString();
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * A blank value clears both the field and the letter, even when it holds spaces. Otherwise the
     * letter shows the first character upper-cased, so "bank" shows "B". After an EDIT applyMode,
     * the text watcher also reacts to this setText and writes the same letter.
     */
    public void setEditTextValue(String value) {
        initViews();
        if (!StringUtils.isBlank(value)) {
            letterView.setTitleText(value.substring(0, 1).toUpperCase());
            editText.setText(value);
        } else {
            letterView.setTitleText("");
            editText.setText("");
        }
    }

    public void setGroupNameEditorListener(OnClickListener groupNameEditorListener) {
        this.groupNameEditorListener = groupNameEditorListener;
    }

    /**
     * The same color goes to the content scrim, this layout's background, and the letter view's
     * text color and background.
     */
    public void setMainColor(final int mainColor) {
        initViews();

        setContentScrimColor(mainColor);
        setBackgroundColor(mainColor);
        setRoundLetterTextColor(mainColor);
        setRoundLetterBackgroundColor(mainColor);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRoundLetterClickListener(OnClickListener roundLetterClickListener) {
        this.roundLetterClickListener = roundLetterClickListener;
    }

    private void setRoundLetterBackgroundColor(int mainColor) {
        letterView.setBackgroundColor(mainColor);
    }

    private void setRoundLetterTextColor(int mainColor) {
        letterView.setTextColor(mainColor);
    }

    /**
     * Moves the content view linearly. With startY 100, endY 20 and progress 0.5, translationY is
     * 100 + (20 - 100) * 0.5 = 60. The built-in title is enabled but set to empty text.
     */
    protected void applyCollapseProgress(final float progress) {

        initViews();

        contentView.setTranslationY(startY + (endY - startY) * progress);
        contentView.setTranslationX(startX + deltaX * progress);

        setTitleEnabled(true);
        setTitle("");

        // White is applied on every call, so a text color set elsewhere is overwritten at each
        // offset change.
        editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        // Above 0.9 the field looks like a bold title with no hint and a cleared underline. Below
        // that it shows the title hint in normal weight with a white-tinted underline. Both
        // branches cast the EditText's grandparent to TextInputLayout.
        if (progress > 0.9f) {
            ((TextInputLayout) editText.getParent()
                    .getParent()).setHint("");
            editText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            editText.setTypeface(Typeface.DEFAULT_BOLD);
            editText.getBackground().setColorFilter(
                    ContextCompat.getColor(getContext(), android.R.color.transparent), PorterDuff.Mode.CLEAR);
        } else {
            ((TextInputLayout) editText.getParent()
                    .getParent()).setHint(contentView.getContext().getString(R.string.title));
            editText.setTypeface(Typeface.DEFAULT);
            editText.getBackground().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Does nothing until initViews has found both views, and initViews calls it again at that
     * point.
     */
    public void applyMode() {
        if (editText != null && letterView != null) {
            // EDIT makes the field editable, focuses it with the cursor at the end, raises the
            // keyboard and shows a pencil image in the letter view.
            if (getMode().equals(Mode.EDIT)) {
                editText.setEnabled(true);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setClickable(true);
                editText.requestFocus();
                editText.setSelection(editText.getText().length());

                InputMethodManager imm = (InputMethodManager) getContext()
                        .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // toggleSoftInput flips the keyboard state, so calling it while the keyboard is
                // already shown hides it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, final int actionId,
                            KeyEvent event) {
                        // Done is forwarded to groupNameEditorListener with this layout as the
                        // clicked view. Returning true marks the action as handled even when no
                        // listener is set.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (groupNameEditorListener != null)
                                groupNameEditorListener.onClick(CollapsingViewToolbarLayout.this);
                            return true;
                        }
                        return false;
                    }
                });

                // The watcher from an earlier call is replaced, not added to.
                editText.removeTextChangedListener(letterWatcher);
                editText.addTextChangedListener(letterWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, final int start,
                            int before, int count) {
                        // Keeps the letter in step with typing, so "mail" shows "M" and an empty
                        // field shows nothing.
                        if (s.length() != 0) {
                            letterView.setTitleText(s.toString().substring(0, 1).toUpperCase());
                        } else {
                            letterView.setTitleText("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, final int start, int count,
                            int after) {
                        // not used
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // not used
                    }
                });

                letterView.setMode(RoundedLetterView.Mode.IMAGE);
                letterView.setDrawableSrc(R.drawable.ic_pencil);
            } else {
                // VIEW hides the keyboard and makes the field inert. The Done and text listeners
                // added by an earlier EDIT pass stay attached.
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.setEnabled(false);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);
                letterView.setMode(RoundedLetterView.Mode.LETTER);
            }
            // Runs in both modes, so a click listener stored after applyMode takes effect only on
            // the next applyMode.
            letterView.setOnClickListener(roundLetterClickListener);
            // After debounced text changes the text is revalidated, and a blank field posts the
            // error message. observeEditText replaces the subscription of an earlier call.
            observeEditText();
        }
    }

    /**
     * Uses the same blank check as the debounced one, so a blank field also posts the error
     * message. It requires editText from initViews.
     */
    public boolean isEditTextValid() {
        return validateTexts(editText);
    }

    /**
     * Unsubscribes any earlier subscription first, so each field has at most one validation
     * stream. onCompleted and onError do nothing, so after an error validation stays stopped until
     * the next applyMode or reattach.
     */
    private void observeEditText() {
        if (editTextSubscription != null) {
            editTextSubscription.unsubscribe();
        }
        editTextSubscription = EditTextDebounce.debouncedTextChanges(editText).subscribe(new Subscriber<EditText>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(EditText editText) {
                validateTexts(editText);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // Posts an error message for the first blank text and reports whether all are filled
    private boolean validateTexts(EditText... textViews) {
        // Stops at the first blank text, so one call posts at most one message. With no arguments
        // it returns true.
        for (EditText textView : Arrays.asList(textViews)) {
            if (StringUtils.isBlank(textView.getText().toString())) {
                MessageConfig message = new MessageConfig();
                message.setLabel(getContext().getString(R.string.groupname_error));
                EventBusProvider.getBus()
                        .dispatchOnMainThread(message);
                return false;
            }
        }
        return true;
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and negative while it collapses, so its
     * absolute value divided by expandRange grows toward 1.
     */
    private class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout layout, final int verticalOffset) {
            fetchLastInsets();

            // expandRange is the height minus the minimum height and the top inset. Example:
            // 300 - 56 - 24 = 220, and an offset of -110 gives progress 0.5.
            final int insetTop = lastInsets != null ? lastInsets.getSystemWindowInsetTop() : 0;
            final int expandRange = getHeight() - ViewCompat.getMinimumHeight(
                    CollapsingViewToolbarLayout.this) - insetTop;

            // If expandRange is 0, the float division gives infinity or NaN rather than throwing.
            CollapsingViewToolbarLayout.this.applyCollapseProgress(
                    (float) Math.abs(verticalOffset) / expandRange);
        }

    }

    private void setup() {

    }

}
