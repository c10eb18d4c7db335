/*
 * Serves as the binder for GroupDetailKeyHolder: bind passes the holder, finder and source to a
 * new GroupDetailKeyHolderBinding and returns that binding as the Unbinder.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupDetailKeysAdapter$GroupDetailKeyHolder_ViewBinder implements ViewBinder<GroupDetailKeysAdapter.GroupDetailKeyHolder> {

    @Override
    public Unbinder bind(Finder finder, GroupDetailKeysAdapter.GroupDetailKeyHolder target, Object source) {
        return new GroupDetailKeyHolderBinding<>(target, finder, source);
    }
}
