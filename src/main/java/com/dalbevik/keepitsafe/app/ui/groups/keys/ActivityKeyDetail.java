/*
 * Shows one stored key (name, password, username, website, hint, notes, login type and group) and
 * switches it between a read-only view mode and an edit mode. readIntentData takes the mode, group
 * and key from the intent and loads them from GroupRepository. setupToolbar then fills the fields,
 * restores the login-type menu and calls updateMode, which enables or disables the fields and
 * recolours the screen from the selected group. The save button either turns view into edit, or
 * validates, writes the fields into the key and moves it between groups before returning to view.
 * Bus subscriptions show the dialogs, snackbars, toasts and browser requests posted to this
 * activity.
 */
package com.dalbevik.keepitsafe.app.ui.groups.keys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.NamedItem;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.widgets.fab.circularmenu.FABCircularMenu;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextBrowsable;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextPasswordHideAndShow;
import com.dalbevik.keepitsafe.app.utils.DrawableUtils;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.TextInputErrorHelper;
import com.dalbevik.keepitsafe.app.utils.animation.ResizeAnimation;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.app.utils.rx.EditTextDebounce;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;
import com.dalbevik.keepitsafe.model.Key.LoginType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;

public class ActivityKeyDetail extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.FAB_CM_frg_key_detail_type) FABCircularMenu FABCMKeyDetailType;
    @BindView(R.id.FAB_frg_key_detail_save) FloatingActionButton FABFrgKeyDetailSave;
    @BindView(R.id.fab_key_detail_type_option_1) FloatingActionButton fabKeyDetailTypeOption1;
    @BindView(R.id.fab_key_detail_type_option_2) FloatingActionButton fabKeyDetailTypeOption2;
    @BindView(R.id.fab_key_detail_type_option_3) FloatingActionButton fabKeyDetailTypeOption3;
    @BindView(R.id.iV_key_detail_username) ImageView iVKeyDetailUsername;
    @BindView(R.id.iV_key_detail_website) ImageView iVKeyDetailWebsite;
    @BindView(R.id.iV_key_detail_hint) ImageView iVKeyDetailHint;
    @BindView(R.id.iV_key_detail_notes) ImageView iVKeyDetailNotes;
    @BindView(R.id.lL_key_detail_hint_container) LinearLayout lLKeyDetailHintContainer;
    @BindView(R.id.lL_key_detail_username_container) LinearLayout lLKeyDetailUsernameContainer;
    @BindView(R.id.sV_key_detail_layout_group) Spinner sKeyDetailGroup;
    @BindView(R.id.eT_key_detail_name) EditText eTKeyDetailName;
    @BindView(R.id.eT_key_detail_password) EditTextPasswordHideAndShow eTKeyDetailPassword;
    @BindView(R.id.eT_key_detail_username) EditText eTKeyDetailUsername;
    @BindView(R.id.eT_key_detail_website) EditTextBrowsable eTKeyDetailWebsite;
    @BindView(R.id.eT_key_detail_hint) EditText eTKeyDetailHint;
    @BindView(R.id.eT_key_detail_notes) EditText eTKeyDetailNotes;

    /**
     * Starts in VIEW; readIntentData replaces it only when the intent carries a "group_mode"
     * extra.
     */
    private Mode mode = Mode.VIEW;
    private String groupId;
    private String keyId;
    /**
     * loginType is the current type and loginTypes holds the other three in menu slots 0 to 2;
     * choosing a slot swaps the two. Example: current PASSWORD with slots [GMAIL, FACEBOOK,
     * TWITTER]; tapping slot 1 makes FACEBOOK current and leaves slots [GMAIL, PASSWORD, TWITTER].
     */
    private LoginType loginType = LoginType.PASSWORD;

    private Key key;
    private Group originalGroup;
    /**
     * Starts as an empty Group so it is not null before the intent is read; readIntentData points
     * it at the intent's group, and the spinner later replaces it.
     */
    private Group selectedGroup = new Group();
    private ArrayList<Group> groups = new ArrayList<>();
    private ArrayAdapter<Group> groupAdapter;
    /**
     * Spinner position into groups; readIntentData takes its first value from the repository's
     * indexOf, so it expects groups to keep the repository's order.
     */
    private int selectedGroupIndex;
    private ArrayList<LoginType> loginTypes = new ArrayList<>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);
    }

    /**
     * In EDIT the menu is cleared, so the delete item is only offered while viewing; updateMode
     * invalidates the menu so this runs again after each mode change.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        switch(mode) {
            case EDIT: menu.clear(); return true;
            case VIEW:
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(2131558402, menu);
                return true;
        }
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Delete asks for confirmation first: the DialogConfig is posted on the bus and shown
            // by the DialogConfig subscriber below.
            case 2131296466: {

                DialogConfig dialog = new DialogConfig(getString(2131689519, key.getName()), getString(2131689518));
                dialog.setPositiveText(getString(2131689501));
                dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // Confirming removes the key by id from selectedGroup and then leaves the
                        // screen.
                        selectedGroup.deleteKey(key.getId());
                        onBackPressed();
                    }
                });
                dialog.setNegativeText(getString(2131689500));
                // The negative choice performs no action.
                dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                    }
                });
                EventBusProvider.getBus().postToActivity(dialog, this);
                return true;
            }
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override protected void onResume() {
        // If App reports the screen went off, App.lock() runs before the activity resumes.
        if (App.isScreenOff()) {
            App.lock();
        }
        super.onResume();
    }

    @Override protected void readIntentData() {
        // A missing hash extra becomes an empty string before SettingsPrefs.checkLock compares it;
        // a failed check calls finish().
        String sha1 = StringUtils.defaultIfBlank(getIntent().getStringExtra("arg_sha1"), "");
        if (!SettingsPrefs.checkLock(this, sha1)) {
            finish();
        }

        // Fills slots 0 to 2 in the same order that option buttons 1 to 3 pass to selectLoginType.
        loginTypes.add(LoginType.GMAIL);
        loginTypes.add(LoginType.FACEBOOK);
        loginTypes.add(LoginType.TWITTER);

        if (getIntent().hasExtra("group_mode")) {
            // The extra has to be a serialized Mode, because it is cast straight to Mode.
            this.mode = (Mode) getIntent().getSerializableExtra("group_mode");
        }
        // Without "group_id", originalGroup and groupAdapter stay null and selectedGroup stays the
        // empty Group.
        if (getIntent().hasExtra("group_id")) {
            this.groupId = getIntent().getStringExtra("group_id");
            originalGroup = GroupRepository.getInstance().getGroup(groupId);
            selectedGroup = originalGroup;
            groups.addAll(GroupRepository.getInstance().getGroups());
            selectedGroupIndex = GroupRepository.getInstance().indexOf(groupId);
            groupAdapter = new ArrayAdapter<>(getApplicationContext(), 2131492973, groups);
        }
        if (getIntent().hasExtra("key_id")) {
            this.keyId = getIntent().getStringExtra("key_id");
            // The key is looked up in the intent's group. Without "key_id", key stays null, and
            // saveKey creates a new Key on the first save.
            this.key = selectedGroup.getKey(keyId);
        }

    }

    /**
     * Reads groupAdapter, selectedGroupIndex and key, so it needs readIntentData to have run
     * before it.
     */
    @Override protected void setupToolbar() {
        toolbar.setTitle(getString(2131689524));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sKeyDetailGroup.setAdapter(groupAdapter);
        sKeyDetailGroup.setSelection(selectedGroupIndex);

        if (key != null) {
            eTKeyDetailName.setText(key.getName());
            eTKeyDetailPassword.setText(key.getPassword());
            eTKeyDetailUsername.setText(key.getAccountName());
            eTKeyDetailWebsite.setText(key.getWebsite());
            eTKeyDetailHint.setText(key.getHint());
            eTKeyDetailNotes.setText(key.getNotes());

            // Maps the stored type to its menu slot: GMAIL 0, FACEBOOK 1, TWITTER 2. PASSWORD
            // matches no case and keeps the default. The swap gives the right result only because
            // loginType is still PASSWORD and the slots are still in their starting order.
            switch (key.getType()) {
                case GMAIL: {
                    selectLoginType(fabKeyDetailTypeOption1, 0);
                    break;
                }
                case FACEBOOK: {
                    selectLoginType(fabKeyDetailTypeOption2, 1);
                    break;
                }
                case TWITTER: {
                    selectLoginType(fabKeyDetailTypeOption3, 2);
                    break;
                }
            }
        }

        // updateMode runs after the fields are filled so that enabling and theming apply to their
        // final state; watchInputs then starts live validation.
        updateMode();
        watchInputs();
    }

    /**
     * Keeps the icons in step with the list swap: the main button takes the chosen option's icon
     * and the option button takes the main button's previous icon. An open menu is closed after
     * the choice.
     */
    private void selectLoginType(FloatingActionButton fab, int index) {
        // The chosen type becomes current; the previous one takes its slot in the menu
        LoginType previous = loginType;
        loginType = loginTypes.get(index);
        loginTypes.set(index, previous);

        Drawable mainFabSelectedIcon = FABCMKeyDetailType.getFabIcon();
        FABCMKeyDetailType.setSelectedMenuDrawable(fab.getDrawable());
        fab.setImageDrawable(mainFabSelectedIcon);
        if (FABCMKeyDetailType.isOpen()) {
            FABCMKeyDetailType.close();
        }

        // Only password logins show the password, username and hint fields
        if (!loginType.equals(LoginType.PASSWORD)) {
            // Collapses the password row, username and hint to height 0; the password animation
            // runs on the field's grandparent container.
            ResizeAnimation resizePassword = new ResizeAnimation(0, (ViewGroup) eTKeyDetailPassword.getParent());
            ((ViewGroup) eTKeyDetailPassword.getParent().getParent()).startAnimation(resizePassword);
            ResizeAnimation resizeUsername = new ResizeAnimation(0, lLKeyDetailUsernameContainer);
            lLKeyDetailUsernameContainer.startAnimation(resizeUsername);
            ResizeAnimation resizeHint = new ResizeAnimation(0, lLKeyDetailHintContainer);
            lLKeyDetailHintContainer.startAnimation(resizeHint);
        } else {
            // Expands them again to heights read from the name field's containers. These are
            // measured values, so they reflect the last layout pass. The password row targets the
            // name's parent height, while username and hint target its grandparent height.
            ResizeAnimation resizePassword = new ResizeAnimation(((ViewGroup) eTKeyDetailName.getParent()).getMeasuredHeight(), (ViewGroup) eTKeyDetailPassword.getParent());
            ((ViewGroup) eTKeyDetailPassword.getParent().getParent()).startAnimation(resizePassword);
            ResizeAnimation resizeUsername = new ResizeAnimation(((ViewGroup) eTKeyDetailName.getParent().getParent()).getMeasuredHeight(), lLKeyDetailUsernameContainer);
            lLKeyDetailUsernameContainer.startAnimation(resizeUsername);
            ResizeAnimation resizeHint = new ResizeAnimation(((ViewGroup) eTKeyDetailName.getParent().getParent()).getMeasuredHeight(), lLKeyDetailHintContainer);
            lLKeyDetailHintContainer.startAnimation(resizeHint);
        }
    }

    /**
     * VIEW shows one save-button icon and disables every field. EDIT shows the other icon, opens
     * the type menu, focuses the name with the cursor at its end, and enables the fields. Both
     * then rebuild the menu and reapply the group colours.
     */
    private void updateMode() {
        switch (mode) {
            case VIEW: {
                FABFrgKeyDetailSave.setImageDrawable(ContextCompat.getDrawable(ActivityKeyDetail.this, 2131230839));
                FABCMKeyDetailType.setMode(mode);
                setFieldsEnabled(false);
                break;
            }
            case EDIT: {
                FABFrgKeyDetailSave.setImageDrawable(ContextCompat.getDrawable(ActivityKeyDetail.this, 2131230841));
                FABCMKeyDetailType.setMode(mode);
                FABCMKeyDetailType.open();
                eTKeyDetailName.requestFocus();
                eTKeyDetailName.setSelection(eTKeyDetailName.getText().length());
                setFieldsEnabled(true);
                break;
            }
        }
        getSupportActionBar().invalidateOptionsMenu();
        applyGroupTheme();
    }

    private void setFieldsEnabled(boolean enabled) {
        // The group spinner is included, so a key can only change group while in edit mode.
        sKeyDetailGroup.setEnabled(enabled);
        eTKeyDetailName.setEnabled(enabled);
        eTKeyDetailPassword.setEnabled(enabled);
        eTKeyDetailUsername.setEnabled(enabled);
        eTKeyDetailWebsite.setEnabled(enabled);
        eTKeyDetailHint.setEnabled(enabled);
        eTKeyDetailNotes.setEnabled(enabled);
    }

    private void applyGroupTheme() {
        // From Lollipop on, the status bar takes the group colour; drawing system bar backgrounds
        // must be enabled and translucent status cleared for setStatusBarColor to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(selectedGroup.getColor());
        }

        appbar.setBackgroundColor(selectedGroup.getColor());
        toolbar.setBackgroundColor(selectedGroup.getColor());
        FABCMKeyDetailType.setChildTintColor(selectedGroup.getColor());
        eTKeyDetailWebsite.setDrawableTintColor(selectedGroup.getColor());
        eTKeyDetailPassword.setDrawableTintColor(ContextCompat.getColor(ActivityKeyDetail.this, android.R.color.white));
        FABFrgKeyDetailSave.setBackgroundTintList(ColorStateList.valueOf(selectedGroup.getColor()));
        FABFrgKeyDetailSave.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
        FABFrgKeyDetailSave.setRippleColor(selectedGroup.getColor());
        FABFrgKeyDetailSave.invalidate();
        // The spinner's first child is its displayed item view, which may not exist yet before
        // layout, hence the null check.
        if (sKeyDetailGroup.getChildAt(0) != null) {
            ((TextView) sKeyDetailGroup.getChildAt(0)).setTextColor(ContextCompat.getColor(ActivityKeyDetail.this, android.R.color.white));
        }
        // The spinner background is filtered white whatever the group colour, so it stays visible
        // on the coloured bar.
        sKeyDetailGroup.getBackground().setColorFilter(ContextCompat.getColor(ActivityKeyDetail.this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        tintFabs(selectedGroup.getColor());
    }

    /**
     * Reloads the save icon that matches the mode, the same choice updateMode makes, so tinting
     * does not swap the icon back. Each icon is then tinted with the group colour.
     */
    private void tintFabs(int color) {
        if (mode.equals(Mode.EDIT)) {
            DrawableUtils.setTintedImage(FABFrgKeyDetailSave, 2131230841, color);
        } else {
            DrawableUtils.setTintedImage(FABFrgKeyDetailSave, 2131230839, color);
        }
        DrawableUtils.setTintedImage(iVKeyDetailUsername, 2131230862, color);
        DrawableUtils.setTintedImage(iVKeyDetailWebsite, 2131230865, color);
        DrawableUtils.setTintedImage(iVKeyDetailHint, 2131230838, color);
        DrawableUtils.setTintedImage(iVKeyDetailNotes, 2131230855, color);
    }

    /**
     * Each of these subscribers passes the posted config to the matching display helper of the
     * activity.
     */
    @Subscribe
    public void onAlertDialogEvent(DialogConfig config) {
        showAlertDialog(config);
    }

    @Subscribe
    public void onSnackbarEvent(MessageConfig config) {
        showSnackbar(config);
    }

    @Subscribe
    public void onProgressDialogEvent(TextToggle config) {
        showProgressEvent(config);
    }

    @Subscribe
    public void onToastMessageEvent(Labelled config) {
        showToast(config);
    }

    @Subscribe
    public void onViewUrlOnBrowserEvent(NamedItem config) {
        String url = config.getName();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @OnClick(R.id.FAB_frg_key_detail_save) void onFloatingButtonClick(View fab) {
        saveKey();
    }

    /**
     * Each option button passes its own slot index to selectLoginType.
     */
    @OnClick(R.id.fab_key_detail_type_option_1) void onClickOption1(View fab) {
        selectLoginType((FloatingActionButton) fab, 0);
    }

    @OnClick(R.id.fab_key_detail_type_option_2) void onClickOption2(View fab) {
        selectLoginType((FloatingActionButton) fab, 1);
    }

    @OnClick(R.id.fab_key_detail_type_option_3) void onClickOption3(View fab) {
        selectLoginType((FloatingActionButton) fab, 2);
    }

    /**
     * Changing the spinner changes selectedGroup and recolours the screen at once; the key itself
     * moves only when it is saved.
     */
    @OnItemSelected(R.id.sV_key_detail_layout_group) void onItemSelected(int position) {
        this.selectedGroupIndex = position;
        this.selectedGroup = groups.get(selectedGroupIndex);
        applyGroupTheme();
    }

    /**
     * Both name and password are validated even when the press only switches view to edit. On
     * success, the errors on both TextInputLayouts (each field's grandparent) are cleared and
     * redrawn.
     */
    private void saveKey() {

        if (validateInputs(eTKeyDetailName, eTKeyDetailPassword)) {

            ((TextInputLayout) eTKeyDetailName.getParent().getParent()).setEnabled(true);
            ((TextInputLayout) eTKeyDetailName.getParent().getParent()).setError(null);
            ((TextInputLayout) eTKeyDetailName.getParent().getParent()).invalidate();
            ((TextInputLayout) eTKeyDetailName.getParent().getParent()).requestLayout();

            ((TextInputLayout) eTKeyDetailPassword.getParent().getParent()).setEnabled(true);
            ((TextInputLayout) eTKeyDetailPassword.getParent().getParent()).setError(null);
            ((TextInputLayout) eTKeyDetailPassword.getParent().getParent()).invalidate();
            ((TextInputLayout) eTKeyDetailPassword.getParent().getParent()).requestLayout();

            // In EDIT a press commits the fields and returns to VIEW; in VIEW it only switches to
            // EDIT.
            switch (mode) {
                case EDIT: {
                    mode = Mode.VIEW;

                    if (key == null) {
                        // A new key gets the name and password from its constructor; the setters
                        // below then write every field, the same as for an existing key.
                        key = new Key(eTKeyDetailName.getText().toString(), eTKeyDetailPassword.getText().toString());
                    }
                    key.setName(eTKeyDetailName.getText().toString());
                    key.setType(loginType);
                    key.setPassword(eTKeyDetailPassword.getText().toString());
                    key.setAccountName(eTKeyDetailUsername.getText().toString());
                    key.setWebsite(eTKeyDetailWebsite.getText().toString());
                    key.setHint(eTKeyDetailHint.getText().toString());
                    key.setNotes(eTKeyDetailNotes.getText().toString());

                    if (FABCMKeyDetailType.isOpen()) {
                        FABCMKeyDetailType.close();
                    }

                    // A key moved to another group is removed from the group it came from
                    selectedGroup.addKey(key);
                    // The group ids are compared ignoring case. Example: a key opened from group A
                    // and saved with B selected is added to B and deleted from A by its id; B is then
                    // the group a later move takes it from.
                    if (!selectedGroup.getId().equalsIgnoreCase(originalGroup.getId())) {
                        originalGroup.deleteKey(key.getId());
                        originalGroup = selectedGroup;
                    }

                    // The confirmation reaches the user as a snackbar through the MessageConfig
                    // subscriber above.
                    hideKeyboard();
                    MessageConfig updated = new MessageConfig();
                    updated.setLabel(getString(2131689520));
                    EventBusProvider.getBus().postToActivity(updated, this);
                    break;
                }
                case VIEW: {
                    mode = Mode.EDIT;
                    break;
                }
            }
            // Applies the new mode in both branches: icons, field enabling, menu and colours.
            updateMode();
        }
    }

    /**
     * Debounced text changes from name and password each validate only the field that emitted. The
     * subscription is handed to addSubscription, and stream errors are ignored.
     */
    private void watchInputs() {
        addSubscription(
                EditTextDebounce.debouncedTextChanges(eTKeyDetailName, eTKeyDetailPassword).subscribe(new Subscriber<EditText>() {
                    @Override public void onNext(EditText textInputEditText) {
                        validateInputs(textInputEditText);
                    }
                    @Override public void onCompleted() {}
                    @Override public void onError(Throwable e) {}
                }));
    }

    /**
     * Checks the fields in order and returns false at the first failure. A blank name is an error.
     * A blank password is an error only when the name is filled and the type is PASSWORD. Example:
     * name "Mail" with an empty password passes under GMAIL but fails under PASSWORD. Each passing
     * field has its error cleared.
     */
    private boolean validateInputs(EditText... inputs) {
        for (EditText editText : Arrays.asList(inputs)) {
            if (editText.getId() == eTKeyDetailName.getId() &&
                    StringUtils.isBlank(editText.getText().toString())) {
                TextInputErrorHelper.setInputError(editText, getString(2131689707));
                return false;
            } else if (editText.getId() == eTKeyDetailPassword.getId()
                    && !StringUtils.isBlank(eTKeyDetailName.getText().toString())
                    && StringUtils.isBlank(editText.getText().toString())
                    && loginType.equals(LoginType.PASSWORD)) {
                TextInputErrorHelper.setInputError(editText, getString(2131689707));
                return false;
            }
            TextInputErrorHelper.setInputError(editText, null);
        }
        return true;
    }

    /**
     * The same values arrive in the "group_mode" intent extra and are passed to
     * FABCircularMenu.setMode.
     */
    public enum Mode {
        VIEW,
        EDIT
    }
}
