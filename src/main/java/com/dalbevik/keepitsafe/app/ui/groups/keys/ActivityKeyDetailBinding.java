/*
 * Binds a key-detail activity's views and input handlers: the constructor looks up each required
 * view through the ButterKnife Finder, stores it in the target's fields, and attaches listeners
 * that forward clicks and spinner selections to methods on the target. The five views that get
 * listeners are also kept in private fields, because unbind nulls the target's fields first and
 * still has to detach those listeners. unbind may run once per instance: it clears every field it
 * set, removes the listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.dalbevik.keepitsafe.app.ui.groups.keys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.app.ui.widgets.fab.circularmenu.FABCircularMenu;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextBrowsable;
import com.dalbevik.keepitsafe.app.ui.widgets.views.EditTextPasswordHideAndShow;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The type bound lets this binder fill the fields of ActivityKeyDetail or of any subclass.
 */
public class ActivityKeyDetailBinding<T extends ActivityKeyDetail> implements Unbinder {
  /**
   * Stays set from construction until unbind; unbind treats null here as already unbound.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, since target.FABFrgKeyDetailSave is nulled
   * before that happens.
   */
  private View fabSaveView;

  private View fabOption1View;

  private View fabOption2View;

  private View fabOption3View;

  /**
   * Kept for the same reason as the FAB views, but it holds the spinner's item-selected listener.
   */
  private View groupSpinnerView;

  /**
   * Each findRequired call throws, naming the field from its description string, when the view is
   * missing or has the wrong type. Binding therefore fails at the first problem and does not carry
   * on with a partly filled target.
   */
  public ActivityKeyDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, 2131296597, "field 'toolbar'", Toolbar.class);
    target.appbar = finder.findRequiredViewAsType(source, 2131296335, "field 'appbar'", AppBarLayout.class);
    target.FABCMKeyDetailType = finder.findRequiredViewAsType(source, 2131296258, "field 'FABCMKeyDetailType'", FABCircularMenu.class);
    // This uses findRequiredView plus castView rather than findRequiredViewAsType because the
    // untyped view is needed twice: once for the typed field and once for the listener.
    view = finder.findRequiredView(source, 2131296262, "field 'FABFrgKeyDetailSave' and method 'onFloatingButtonClick'");
    target.FABFrgKeyDetailSave = finder.castView(view, 2131296262, "field 'FABFrgKeyDetailSave'", FloatingActionButton.class);
    fabSaveView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap reaches onFloatingButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFloatingButtonClick(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296395, "field 'fabKeyDetailTypeOption1' and method 'onClickOption1'");
    target.fabKeyDetailTypeOption1 = finder.castView(view, 2131296395, "field 'fabKeyDetailTypeOption1'", FloatingActionButton.class);
    fabOption1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOption1(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296396, "field 'fabKeyDetailTypeOption2' and method 'onClickOption2'");
    target.fabKeyDetailTypeOption2 = finder.castView(view, 2131296396, "field 'fabKeyDetailTypeOption2'", FloatingActionButton.class);
    fabOption2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOption2(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131296397, "field 'fabKeyDetailTypeOption3' and method 'onClickOption3'");
    target.fabKeyDetailTypeOption3 = finder.castView(view, 2131296397, "field 'fabKeyDetailTypeOption3'", FloatingActionButton.class);
    fabOption3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOption3(clicked);
      }
    });
    // The spinner gets an item-selected listener, not a click listener. Only the position reaches
    // the target; the selected row view and its id are discarded.
    view = finder.findRequiredView(source, 2131296514, "field 'sKeyDetailGroup' and method 'onItemSelected'");
    target.sKeyDetailGroup = finder.castView(view, 2131296514, "field 'sKeyDetailGroup'", Spinner.class);
    groupSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        target.onItemSelected(position);
      }

      // When the selection is cleared nothing is forwarded, so the target keeps the last position
      // it was given.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // From here on the views are only looked up and assigned; none of them gets a listener from
    // this class.
    target.eTKeyDetailName = finder.findRequiredViewAsType(source, 2131296380, "field 'eTKeyDetailName'", EditText.class);
    target.eTKeyDetailPassword = finder.findRequiredViewAsType(source, 2131296382, "field 'eTKeyDetailPassword'", EditTextPasswordHideAndShow.class);
    target.lLKeyDetailUsernameContainer = finder.findRequiredViewAsType(source, 2131296441, "field 'lLKeyDetailUsernameContainer'", LinearLayout.class);
    target.iVKeyDetailUsername = finder.findRequiredViewAsType(source, 2131296420, "field 'iVKeyDetailUsername'", ImageView.class);
    target.eTKeyDetailUsername = finder.findRequiredViewAsType(source, 2131296383, "field 'eTKeyDetailUsername'", EditText.class);
    target.iVKeyDetailWebsite = finder.findRequiredViewAsType(source, 2131296421, "field 'iVKeyDetailWebsite'", ImageView.class);
    target.eTKeyDetailWebsite = finder.findRequiredViewAsType(source, 2131296384, "field 'eTKeyDetailWebsite'", EditTextBrowsable.class);
    target.lLKeyDetailHintContainer = finder.findRequiredViewAsType(source, 2131296440, "field 'lLKeyDetailHintContainer'", LinearLayout.class);
    target.iVKeyDetailHint = finder.findRequiredViewAsType(source, 2131296418, "field 'iVKeyDetailHint'", ImageView.class);
    target.eTKeyDetailHint = finder.findRequiredViewAsType(source, 2131296379, "field 'eTKeyDetailHint'", EditText.class);
    target.iVKeyDetailNotes = finder.findRequiredViewAsType(source, 2131296419, "field 'iVKeyDetailNotes'", ImageView.class);
    target.eTKeyDetailNotes = finder.findRequiredViewAsType(source, 2131296381, "field 'eTKeyDetailNotes'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local lets the null check and all the clearing below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references stops the target from holding views after unbind, which matters if
    // the target outlives its layout.
    target.toolbar = null;
    target.appbar = null;
    target.FABCMKeyDetailType = null;
    target.FABFrgKeyDetailSave = null;
    target.fabKeyDetailTypeOption1 = null;
    target.fabKeyDetailTypeOption2 = null;
    target.fabKeyDetailTypeOption3 = null;
    target.sKeyDetailGroup = null;
    target.eTKeyDetailName = null;
    target.eTKeyDetailPassword = null;
    target.lLKeyDetailUsernameContainer = null;
    target.iVKeyDetailUsername = null;
    target.eTKeyDetailUsername = null;
    target.iVKeyDetailWebsite = null;
    target.eTKeyDetailWebsite = null;
    target.lLKeyDetailHintContainer = null;
    target.iVKeyDetailHint = null;
    target.eTKeyDetailHint = null;
    target.iVKeyDetailNotes = null;
    target.eTKeyDetailNotes = null;

    // Listeners are removed through the private copies because the target's fields were set to
    // null just above. The order is important: swap the two blocks and this part still works, but
    // only because of these copies.
    fabSaveView.setOnClickListener(null);
    fabSaveView = null;
    fabOption1View.setOnClickListener(null);
    fabOption1View = null;
    fabOption2View.setOnClickListener(null);
    fabOption2View = null;
    fabOption3View.setOnClickListener(null);
    fabOption3View = null;
    ((AdapterView<?>) groupSpinnerView).setOnItemSelectedListener(null);
    groupSpinnerView = null;

    // Clearing the target last makes a repeat call fail the null check at the top, before it can
    // reach the view fields that are already null.
    this.target = null;
  }
}
