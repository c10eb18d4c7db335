/*
 * Binds the group-detail screen's views into an ActivityGroupDetail's fields and connects the add
 * button's click to its onAddKeyClick. The constructor looks up each required view by id through
 * the Finder and stores the toolbar, collapsing toolbar, empty-state text, list and floating
 * button on the target. It also keeps the button's view so that unbind can remove its click
 * listener. unbind clears every bound field and the listener, and calling it a second time throws
 * IllegalStateException.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.widgets.toolbar.CollapsingViewToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityGroupDetailBinding<T extends ActivityGroupDetail> implements Unbinder {

    protected T target;

    /**
     * Holds the button's view separately so unbind can still reach it after the target's field has
     * been nulled.
     */
    private View fabView;

    public ActivityGroupDetailBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.frg_group_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.frg_group_detail_collapsingToolbar, "field 'collapsingToolbar'", CollapsingViewToolbarLayout.class);
        target.tVFrgGroupsKeysEmpty = finder.findRequiredViewAsType(source, R.id.frg_group_detail_empty, "field 'tVFrgGroupsKeysEmpty'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.frg_group_detail_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The description names both the field and the click method, so a missing view is reported
        // against both bindings.
        view = finder.findRequiredView(source, R.id.frg_group_detail_add, "field 'FABFrgGroupDetailAdd' and method 'onAddKeyClick'");
        target.FABFrgGroupDetailAdd = finder.castView(view, R.id.frg_group_detail_add, "field 'FABFrgGroupDetailAdd'", FloatingActionButton.class);
        this.fabView = view;
        // The debouncing listener drops a click that arrives too soon after another, so rapid taps
        // do not trigger onAddKeyClick several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddKeyClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so this guard makes a second call fail instead
        // of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.collapsingToolbar = null;
        target.tVFrgGroupsKeysEmpty = null;
        target.mRecyclerView = null;
        target.FABFrgGroupDetailAdd = null;

        // The listener is removed before the reference is dropped, so the button no longer holds a
        // callback into the target.
        this.fabView.setOnClickListener(null);
        this.fabView = null;

        this.target = null;
    }
}
