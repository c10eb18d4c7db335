/*
 * Binds a key row's name, password and type views into a GroupDetailKeyHolder's fields and routes
 * clicks on the row's card to the holder's onItemClick. The card view is never stored on the
 * holder; only this binding keeps it, so unbind can detach its listener. After unbind, the fields
 * and the target are null, and a repeated call throws IllegalStateException.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.widgets.views.TextViewPasswordHideAndShow;

public class GroupDetailKeyHolderBinding<T extends GroupDetailKeysAdapter.GroupDetailKeyHolder> implements Unbinder {

    protected T target;

    private View itemView;

    public GroupDetailKeyHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.name = finder.findRequiredViewAsType(source, R.id.item_in_frg_group_detail_name, "field 'name'", TextView.class);
        target.password = finder.findRequiredViewAsType(source, R.id.item_in_frg_group_detail_password, "field 'password'", TextViewPasswordHideAndShow.class);
        target.type = finder.findRequiredViewAsType(source, R.id.item_in_frg_group_detail_type, "field 'type'", TextView.class);
        // The card is looked up only to attach the click handler, which is why the description
        // mentions just the method.
        view = finder.findRequiredView(source, R.id.item_in_frg_group_detail_cardView, "method 'onItemClick'");
        this.itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.name = null;
        target.password = null;
        target.type = null;

        this.itemView.setOnClickListener(null);
        this.itemView = null;

        this.target = null;
    }
}
