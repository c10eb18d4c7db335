/*
 * Lists one Group's keys ordered by their stored position and draws each row according to its key
 * type. A password key shows a password field, and any other type shows a login-account label with
 * a provider icon; both are tinted with the group's color. setGroup must run before any row holder
 * is created, because the holder constructor reads the group's color. onItemMove swaps two keys,
 * swaps their stored positions and saves the group through GroupRepository. Tapping a row opens
 * ActivityKeyDetail in view mode for that key.
 */
package com.dalbevik.keepitsafe.app.ui.groups;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.reorder.ItemMoveListener;
import com.dalbevik.keepitsafe.app.ui.widgets.views.TextViewPasswordHideAndShow;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupDetailKeysAdapter extends RecyclerView.Adapter<GroupDetailKeysAdapter.GroupDetailKeyHolder>
        implements ItemMoveListener {

    /**
     * The group supplies the tint color and id and is the object saved after a reorder; keys is
     * the list its getKeys returned, sorted in place.
     */
    private Group group;
    private ArrayList<Key> keys;


    @Override
    public void onBindViewHolder(GroupDetailKeyHolder holder, int position) {
        Key key = keys.get(position);
        holder.name.setText(key.getName());
        // Only one of the two views is visible per row, so each branch sets both visibilities
        // because a recycled holder may still show the other state.
        if (key.getType().equals(Key.LoginType.PASSWORD)) {
            holder.type.setVisibility(View.GONE);
            holder.password.setVisibility(View.VISIBLE);
            holder.password.setText(key.getPassword());
            holder.password.setDrawableTintColor(group.getColor());
        } else {
            holder.type.setVisibility(View.VISIBLE);
            holder.password.setVisibility(View.GONE);
            holder.type.setText(holder.type.getContext().getString(R.string.login_account));

            Drawable icon;
            // The icon depends on the login provider and is tinted with the group color before
            // being placed at the end of the label.
            switch (key.getType()) {
                case FACEBOOK:
                    icon = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_drawer_facebook);
                    break;
                case GMAIL:
                    icon = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_drawer_google);
                    break;
                case TWITTER:
                    icon = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_drawer_twitter);
                    break;
                default:
                    icon = null;
                    break;
            }
            DrawableCompat.setTint(icon.mutate(), group.getColor());
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
    }

    @Override
    public GroupDetailKeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_frg_group_detail, parent, false);
        return new GroupDetailKeyHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Before setGroup the list is null, and the adapter reports zero rows.
        return this.keys != null ? this.keys.size() : 0;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both keys are read before the swap so each keeps its own reference. For example, moving
        // 2 to 3 gives the first key position 3 and the second key position 2.
        final Key keyFrom = keys.get(fromPosition);
        final Key keyTo = keys.get(toPosition);

        notifyItemMoved(fromPosition, toPosition);
        Collections.swap(keys, fromPosition, toPosition);

        keyFrom.setPosition(toPosition);
        keyTo.setPosition(fromPosition);

        // Both updated keys are handed back to the group before it is saved, so the new order
        // outlives this adapter.
        group.addKey(keyFrom);
        group.addKey(keyTo);

        // Persist the swapped key positions
        GroupRepository.getInstance().saveGroup(group);
    }


    public void setGroup(Group group) {
        this.group = group;
        this.keys = group.getKeys();

        // Sorting makes list indexes match stored positions, which onItemMove relies on when it
        // writes indexes back as positions.
        sortKeysByPosition();
        notifyDataSetChanged();
    }


    private void sortKeysByPosition() {
        Collections.sort(keys, new Comparator<Key>() {
            @Override
            public int compare(Key k1, Key k2) {
                // Sorts ascending: for positions 5 and 2 the result is 3, so the key at position 2
                // comes first.
                return k1.getPosition() - k2.getPosition();
            }
        });
    }


    public class GroupDetailKeyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_in_frg_group_detail_name) TextView name;
        @BindView(R.id.item_in_frg_group_detail_password) TextViewPasswordHideAndShow password;
        @BindView(R.id.item_in_frg_group_detail_type) TextView type;

        public GroupDetailKeyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is an inner class that reads the adapter's group, so setGroup must have
            // been called first.
            password.setDrawableTintColor(group.getColor());
        }

        @OnClick(R.id.item_in_frg_group_detail_cardView)
        void onItemClick(View view) {
            Intent intent = new Intent(view.getContext(), ActivityKeyDetail.class);
            // The cast requires the hosting context to be a BaseActivity, which supplies the sha1
            // passed on to the detail screen.
            intent.putExtra("arg_sha1", ((BaseActivity) view.getContext()).getSha1());
            intent.putExtra("group_mode", ActivityKeyDetail.Mode.VIEW);
            intent.putExtra("group_id", group.getId());
            // getAdapterPosition gives the row's current index, so after drags it still maps to
            // the right key.
            intent.putExtra("key_id", keys.get(getAdapterPosition()).getId());
            view.getContext().startActivity(intent);
        }
    }

}
