/*
 * Shows one group's keys and lets the user rename, recolor, delete, reorder and add keys.
 * readIntentData checks the lock against the sha1 extra and reads the start mode and group id.
 * onResume then reloads the group from GroupRepository and applies its color to the status bar,
 * toolbar, empty-list text and add button. It also switches the toolbar and button to VIEW or EDIT
 * mode and rebuilds the list's drag-to-reorder helper. The mode field drives both the options menu
 * and applyMode, so each mode change is followed by invalidateOptionsMenu. Dialog, snackbar, toast
 * and progress requests arrive as bus events and are handed to the BaseActivity display methods.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.events.EventBusProvider;
import com.dalbevik.keepitsafe.app.dialog.DialogConfig;
import com.dalbevik.keepitsafe.app.dialog.Labelled;
import com.dalbevik.keepitsafe.app.dialog.MessageConfig;
import com.dalbevik.keepitsafe.app.dialog.TextToggle;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.reorder.ItemMoveCallback;
import com.dalbevik.keepitsafe.app.ui.widgets.fragments.ColorPickListener;
import com.dalbevik.keepitsafe.app.ui.widgets.fragments.FrgColorPickerDialog;
import com.dalbevik.keepitsafe.app.ui.widgets.toolbar.CollapsingViewToolbarLayout;
import com.dalbevik.keepitsafe.app.utils.DrawableUtils;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.preferences.SettingsPrefs;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

public class ActivityGroupDetail extends BaseActivity {

  /**
   * Created in readIntentData, which runs inside setContentView during onCreate, so it exists
   * before onResume and applyMode use it.
   */
  private GroupDetailKeysAdapter keysAdapter;
  /**
   * Starts in VIEW unless the intent's group_mode extra says otherwise; it keeps its value across
   * resumes.
   */
  private Mode mode = Mode.VIEW;
  /**
   * Empty until the intent supplies group_id; if the repository has no group for it, the blank
   * Group below stays in use.
   */
  private String groupId = "";
  /**
   * Replaced on each resume by the repository's copy when one is found; rename and color changes
   * are made on this object.
   */
  private Group group = new Group();
  /**
   * Kept across resumes so the previous helper can be detached before a new one is attached.
   */
  private ItemTouchHelper touchHelper;

  /**
   * Saves only when the toolbar's edit text is valid; otherwise the screen stays in EDIT mode with
   * the keyboard hidden. On success it returns to VIEW, rebuilds the menu and posts a snackbar
   * event, which onSnackbarEvent then shows.
   */
  private void saveGroupName() {
    hideKeyboard();
    if (collapsingToolbar.isEditTextValid()) {
      mode = Mode.VIEW;
      group.setName(collapsingToolbar.getEditTextText());
      GroupRepository.getInstance().saveGroup(group);
      applyMode(CollapsingViewToolbarLayout.Mode.VIEW);
      invalidateOptionsMenu();
      MessageConfig messageConfig = new MessageConfig();
      messageConfig.setLabel(getString(2131689512));
      EventBusProvider.getBus().postToActivity(messageConfig, this);
    }
  }

  private void setupRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(keysAdapter);
    mRecyclerView.setHasFixedSize(true);
    // The helper of an earlier resume lets go of the list before the new one takes it.
    if (touchHelper != null) touchHelper.attachToRecyclerView(null);
    // The callback forwards each drag step to keysAdapter, acting as its ItemMoveListener.
    ItemMoveCallback callback = new ItemMoveCallback(keysAdapter);
    touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(mRecyclerView);
  }

  @BindView(2131296506) RecyclerView mRecyclerView;
  @BindView(2131296259) FloatingActionButton FABFrgGroupDetailAdd;
  @BindView(2131296570) TextView tVFrgGroupsKeysEmpty;
  @BindView(2131296597) Toolbar toolbar;
  @BindView(2131296361) CollapsingViewToolbarLayout collapsingToolbar;

  public enum Mode {
    VIEW, EDIT
  }

  /**
   * Pushes the group color to the adapter and to every colored view. In the empty-list HTML, the
   * mask 0xFFFFFF drops the alpha byte, so an opaque red 0xFFFF0000 is formatted as "#FF0000".
   */
  private void applyGroupColors() {
    keysAdapter.setGroup(group);
    // setStatusBarColor exists only from Lollipop, and it takes effect only when system bar
    // backgrounds are drawn and the translucent status flag is cleared.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(group.getColor());
    }
    collapsingToolbar.setMainColor(group.getColor());
    tVFrgGroupsKeysEmpty.setText(Html.fromHtml(
        getString(2131689522, String.format("#%06X", 0xFFFFFF & group.getColor()))),
        TextView.BufferType.SPANNABLE);
    FABFrgGroupDetailAdd.setBackgroundTintList(ColorStateList.valueOf(group.getColor()));
    FABFrgGroupDetailAdd.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
    FABFrgGroupDetailAdd.setRippleColor(group.getColor());
    DrawableUtils.setTintedImage(FABFrgGroupDetailAdd,
        2131230845, group.getColor());
  }

  /**
   * Opens the key editor in EDIT mode for this group and passes the sha1 on, so the next screen
   * can run the same lock check.
   */
  @OnClick(2131296259) void onAddKeyClick(View view) {
    Intent intent = new Intent(this, ActivityKeyDetail.class);
    intent.putExtra("group_mode", ActivityKeyDetail.Mode.EDIT);
    intent.putExtra("group_id", group.getId());
    intent.putExtra("arg_sha1", getSha1());
    startActivity(intent);
  }

  @Subscribe public void onAlertDialogEvent(DialogConfig dialogConfig) {
    showAlertDialog(dialogConfig);
  }

  /**
   * supportFinishAfterTransition starts the exit transition; BaseActivity's handler then hides the
   * keyboard and performs the normal back action.
   */
  @Override public void onBackPressed() {
    supportFinishAfterTransition();
    super.onBackPressed();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492894);
  }

  /**
   * VIEW and EDIT inflate different menus; code that changes mode calls invalidateOptionsMenu so
   * this runs again.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    switch (mode) {
      case VIEW:
        getMenuInflater().inflate(2131558401, menu);
        break;
      case EDIT:
        getMenuInflater().inflate(2131558403, menu);
        break;
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      // This item switches the screen to EDIT mode and rebuilds the menu for it.
      case 2131296467:
        mode = Mode.EDIT;
        applyMode(CollapsingViewToolbarLayout.Mode.EDIT);
        invalidateOptionsMenu();
        return true;
      case 2131296468:
        saveGroupName();
        return true;
      // This item asks for confirmation through a DialogConfig posted on the bus. Only the
      // positive button deletes the group and leaves the screen. The empty negative listener is
      // what makes showAlertDialog add a second button.
      case 2131296466:
        DialogConfig dialogConfig =
            new DialogConfig(getString(2131689511, group.getName()),
                getString(2131689510));
        dialogConfig.setPositiveText(getString(2131689501));
        dialogConfig.setPositiveListener(new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            GroupRepository.getInstance().deleteGroup(group);
            ActivityGroupDetail.this.onBackPressed();
          }
        });
        dialogConfig.setNegativeText(getString(2131689500));
        dialogConfig.setNegativeListener(new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
          }
        });
        EventBusProvider.getBus().postToActivity(dialogConfig, this);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Subscribe public void onProgressDialogEvent(TextToggle textToggle) {
    showProgressEvent(textToggle);
  }

  @Override protected void onResume() {
    // The lock is requested before super.onResume registers the activity on the bus and before any
    // group data is shown.
    if (App.isScreenOff()) {
      App.lock();
    }
    super.onResume();
    // A missing group leaves the current object in place, so an unknown or empty groupId keeps
    // showing the blank Group.
    if (GroupRepository.getInstance().getGroup(groupId) != null) {
      group = GroupRepository.getInstance().getGroup(groupId);
    }
    collapsingToolbar.setEditTextValue(group.getName());
    applyGroupColors();
    switch (mode) {
      case VIEW:
        applyMode(CollapsingViewToolbarLayout.Mode.VIEW);
        break;
      case EDIT:
        applyMode(CollapsingViewToolbarLayout.Mode.EDIT);
        break;
    }

    // Runs on every resume, so the adapter and drag helper are reattached each time the screen
    // returns.
    setupRecyclerView();
  }

  @Subscribe public void onSnackbarEvent(MessageConfig messageConfig) {
    showSnackbar(messageConfig);
  }

  @Subscribe public void onToastMessageEvent(Labelled labelled) {
    showToast(labelled);
  }

  /**
   * finish() does not return, so the extras below are still read even when the lock check fails. A
   * missing or blank arg_sha1 becomes an empty string, both here and in sha1.
   */
  @Override protected void readIntentData() {
    if (!SettingsPrefs.checkLock(this,
        StringUtils.defaultIfBlank(getIntent().getStringExtra("arg_sha1"), ""))) {
      finish();
    }
    sha1 = StringUtils.defaultIfBlank(getIntent().getStringExtra("arg_sha1"), "");
    if (getIntent().hasExtra("group_mode")) {
      // The extra is cast to this class's Mode, so it must carry a VIEW or EDIT value of
      // ActivityGroupDetail.Mode.
      mode = (Mode) getIntent().getSerializableExtra("group_mode");
    }
    if (getIntent().hasExtra("group_id")) {
      groupId = getIntent().getStringExtra("group_id");
    }
    keysAdapter = new GroupDetailKeysAdapter();
  }

  @Override protected void setupToolbar() {
    setSupportActionBar(toolbar);
    // The Up arrow reaches onOptionsItemSelected as android.R.id.home, which routes it to
    // onBackPressed.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Moves the add button and the toolbar between modes, then lets the toolbar apply the chosen
   * mode to its own views. VIEW anchors and shows the button, removes the letter listener and
   * shows the empty text only when the adapter has no items. EDIT removes the anchor, hides the
   * button and the empty text, and installs the editor and color listeners.
   */
  private void applyMode(CollapsingViewToolbarLayout.Mode mode) {
    CoordinatorLayout.LayoutParams p =
        (CoordinatorLayout.LayoutParams) FABFrgGroupDetailAdd.getLayoutParams();
    switch (mode) {
      case VIEW:
        p.setAnchorId(2131296335);
        FABFrgGroupDetailAdd.setLayoutParams(p);
        FABFrgGroupDetailAdd.setVisibility(View.VISIBLE);
        collapsingToolbar.setMode(CollapsingViewToolbarLayout.Mode.VIEW);
        collapsingToolbar.setRoundLetterClickListener(null);
        // The empty-list text shows only when keysAdapter.getItemCount() is not positive.
        if (keysAdapter.getItemCount() > 0) {
          tVFrgGroupsKeysEmpty.setVisibility(View.GONE);
        } else {
          tVFrgGroupsKeysEmpty.setVisibility(View.VISIBLE);
        }
        break;
      case EDIT:
        p.setAnchorId(View.NO_ID);
        FABFrgGroupDetailAdd.setLayoutParams(p);
        FABFrgGroupDetailAdd.setVisibility(View.GONE);
        collapsingToolbar.setMode(CollapsingViewToolbarLayout.Mode.EDIT);
        // In EDIT mode the name editor's action saves the name, and tapping the round letter opens
        // a color picker that recolors the screen at once.
        collapsingToolbar.setGroupNameEditorListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            saveGroupName();
          }
        });
        collapsingToolbar.setRoundLetterClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            hideKeyboard();
            FrgColorPickerDialog frgColorPickerDialog = new FrgColorPickerDialog();
            frgColorPickerDialog.setColorListener(new ColorPickListener() {
              @Override public void onColorSelected(int color) {
                // Only the in-memory group changes here; this same object is what saveGroupName
                // later passes to saveGroup.
                group.setColor(color);
                applyGroupColors();
              }
            });
            frgColorPickerDialog.show(ActivityGroupDetail.this.getSupportFragmentManager(),
                getString(2131689781));
          }
        });
        if (tVFrgGroupsKeysEmpty.getVisibility() == View.VISIBLE) {
          tVFrgGroupsKeysEmpty.setVisibility(View.GONE);
        }
        break;
    }
    collapsingToolbar.applyMode();
  }
}
