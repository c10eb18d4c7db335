/*
 * Backs the home screen's group list, where each row shows a group's letter logo, name and key
 * count above a nested key list that opens and closes. Groups are sorted by their stored position,
 * and a drag swaps two groups and saves both. Expansion state lives in a map keyed by group id, so
 * it survives rebinding and list replacement. setData merges a new list into the current one,
 * while setGroups and updateGroups replace it; a text filter narrows each group's keys when a row
 * is bound.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.reorder.ItemMoveListener;
import com.dalbevik.keepitsafe.app.ui.widgets.views.ExpandableRecyclerView;
import com.dalbevik.keepitsafe.app.ui.widgets.views.RotatingCheckboxDrawable;
import com.dalbevik.keepitsafe.app.ui.widgets.views.RoundedLetterView;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.dalbevik.keepitsafe.model.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HomeGroupsAdapter extends RecyclerView.Adapter<HomeGroupsAdapter.GroupHolder> implements ItemMoveListener
{

    /**
     * A missing id reads as collapsed. Entries are set true by expandGroups, insertGroup and
     * expandGroup, and false by removeGroup and collapseGroup.
     */
    private HashMap<String, Boolean> expandedStates = new HashMap<>();
    private String filter = "";

    private ArrayList<Group> groups = new ArrayList<>();

    /**
     * Walks newData in order and inserts each absent group at the index it has there. Example:
     * with current [B] and newData [B, D], B is found and D is inserted at index 1, giving [B, D].
     */
    private void addMissingGroups(ArrayList<Group> newData) {
        for (int i = 0, count = newData.size(); i < count; i++) {
            Group group = newData.get(i);
            if (!groups.contains(group)) {
                insertGroup(i, group);
            }
        }
    }

    /**
     * Walks backwards so that removing index i leaves the indexes still to visit unchanged.
     * Example: with [A, B, C] and newData [B, D], C is removed at index 2, B stays, and A is
     * removed at index 0, leaving [B].
     */
    private void removeMissingGroups(ArrayList<Group> newData) {
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (!newData.contains(groups.get(i))) {
                removeGroup(i);
            }
        }
    }

    private void expandGroups(ArrayList<Group> newData) {
        for (Group group : newData) {
            setExpanded(group.getId(), true);
        }
    }


    /**
     * Sorts ascending by getPosition, so lower stored positions come first.
     */
    private void sortGroups() {
        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group group, Group group2) {
                return group.getPosition() - group2.getPosition();
            }
        });
    }

    /**
     * The caller's list object is kept and sorted in place, then every row is rebound.
     */
    public void setGroups(ArrayList<Group> groups) {
        this.groups = groups;
        sortGroups();

        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_group, parent, false);

        return new GroupHolder(v);
    }

    /**
     * Clearing the map makes each group read as collapsed when its row is next bound.
     */
    public void resetExpanded(){
        expandedStates.clear();
        notifyItemRangeChanged(0, groups.size() - 1);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        Group group = groups.get(position);

        holder.letter.setTitleText(group.getName().substring(0, 1).toUpperCase());
        holder.letter.setBackgroundColor(group.getColor());
        holder.letter.setTextColor(group.getColor());

        holder.title.setText(group.getName());

        // The count covers all of the group's keys, not only those the filter keeps.
        holder.subtitle.setText(holder.subtitle.getContext().getString(R.string.groups_no_items, group.getKeys().size()));

        setExpandChecked(holder, isExpanded(group.getId()));

        // The toggle and the key list read the same stored state, so they agree after a rebind.
        bindKeys(holder, groups.get(position), isExpanded(group.getId()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Swaps the two groups in the list and in their stored positions, then saves both. Example: a
     * move from 3 to 2 leaves groupA at index 2 with position 2 and groupB at index 3 with
     * position 3.
     */
    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
        Group groupA = groups.get(fromPosition);
        Group groupB = groups.get(toPosition);

        Collections.swap(groups, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);

        groupA.setPosition(toPosition);
        groupB.setPosition(fromPosition);
        GroupRepository.getInstance().saveGroup(groupA);
        GroupRepository.getInstance().saveGroup(groupB);

    }

    private void setExpandChecked(GroupHolder holder, boolean isExpanded) {
        if (isExpanded) {
            holder.expand.setChecked(true);
        } else {
            holder.expand.setChecked(false);
        }
    }

    /**
     * When the filter is blank or matches the group name, all keys are used; otherwise only keys
     * whose lower-cased name contains the filter are used. The names are lower-cased but the
     * filter is not, so a match needs a lower-case filter.
     */
    private void bindKeys(GroupHolder holder, Group group, boolean isExpanded) {
        ArrayList<Key> keys = new ArrayList<>();
        if(StringUtils.isBlank(filter) || group.getName().toLowerCase().contains(filter)) {
            keys = group.getKeys();
        } else {
            for (Key key : group.getKeys()) {
                if(key.getName().toLowerCase().contains(filter)) {
                    keys.add(key);
                }
            }
        }

        // When all keys are used, this list is the group's own, so the sort reorders it in place.
        Collections.sort(keys, new Comparator<Key>() {
            @Override
            public int compare(Key keyA, Key keyB) {
                return keyA.getPosition() - keyB.getPosition();
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rVKeys.getLayoutParams();
        // The expanded height is one fixed row per key, so three keys at a 48 px row height give
        // 144 px. A collapsed row gets height 0.
        if (isExpanded) {
            layoutParams.height = keys.size() * holder.rVKeys.getResources().getDimensionPixelSize(R.dimen.group_key_height);
        } else {
            holder.rVKeys.setAdapter(null);
            layoutParams.height = 0;
        }

        holder.rVKeys.setLayoutParams(layoutParams);
        // An adapter is set even for a collapsed row, because expandGroup sizes its animation from
        // this adapter's item count.
        holder.rVKeys.setAdapter(new HomeGroupKeysAdapter(keys, group));
    }

    /**
     * Like setGroups, it keeps the caller's list and sorts it, but it reports the change as an
     * inserted range rather than a full change.
     */
    public void updateGroups(ArrayList<Group> groups) {
        this.groups = groups;
        sortGroups();

        notifyItemRangeInserted(0, this.groups.size() - 1);

    }

    private boolean isExpanded(String groupId) {
        if (expandedStates.containsKey(groupId)) {
            return expandedStates.get(groupId);
        }

        return false;
    }

    private void setExpanded(String groupId, boolean expanded) {
        expandedStates.put(groupId, expanded);
    }

    /**
     * The order of steps matters. All incoming groups are marked expanded first, then groups
     * absent from newData are dropped, then new ones are inserted at their newData index, and the
     * rows are refreshed once at the end.
     */
    public void setData(ArrayList<Group> newData) {
        expandGroups(newData);
        removeMissingGroups(newData);
        addMissingGroups(newData);

        notifyDataSetChanged();

    }

    /**
     * The removed group is marked collapsed, so it is not left expanded in the map.
     */
    private Group removeGroup(int position) {

        Group group = groups.remove(position);
        setExpanded(group.getId(), false);

        return group;
    }

    private void insertGroup(int i, Group newData) {
        groups.add(i, newData);
        setExpanded(newData.getId(), true);
    }


    public class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemHomeGroupLogo) RoundedLetterView letter;
        @BindView(R.id.itemHomeGroupTitle) TextView title;
        @BindView(R.id.itemHomeGroupSubTitle) TextView subtitle;
        @BindView(R.id.itemHomeGroupExpandView) RotatingCheckboxDrawable expand;

        @BindView(2131296507) ExpandableRecyclerView rVKeys;

        /**
         * Fixed size tells the nested list that content changes do not alter its own size; its
         * height is set only by bindKeys and by the expand and collapse animations.
         */
        public GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rVKeys.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rVKeys.setHasFixedSize(true);
        }

        public void collapseGroup() {
            Group group = groups.get(getAdapterPosition());
            expand.collapse();
            rVKeys.collapse();
            setExpanded(group.getId(), false);
        }

        public void expandGroup() {
            Group group = groups.get(getAdapterPosition());
            expand.expand();
            // Same per-key row height as bindKeys, counted over the keys bindKeys listed.
            rVKeys.animateToHeight(rVKeys.getAdapter().getItemCount() * expand.getContext().getResources().getDimensionPixelSize(R.dimen.group_key_height));
            setExpanded(group.getId(), true);
        }

        /**
         * Toggles on the stored state rather than the checkbox, so each click flips what the map
         * holds.
         */
        @OnClick(R.id.itemHomeGroupExpandView)
        void onExpandViewClick(View view) {
            Group group = groups.get(getAdapterPosition());

            if (isExpanded(group.getId())) {
                collapseGroup();
            } else {
                expandGroup();
            }
        }

        /* Open group detail activity */
        @OnClick(2131296438)
        void onHomeGroupItemDetailClick(View view) {

            // The host context is cast to BaseActivity for the sha1 value and to Activity for the
            // transition, so the row must sit in a BaseActivity.
            Intent intent = new Intent(App.getAppContext(), ActivityGroupDetail.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("arg_sha1", ((BaseActivity) view.getContext()).getSha1());
            intent.putExtra("group_mode", ActivityGroupDetail.Mode.VIEW);
            intent.putExtra("group_id", groups.get(getAdapterPosition()).getId());
            // Shares the letter logo with the detail screen under the transition name
            // "group_circle", which the matching view there must also carry.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) view.getContext(), letter, "group_circle");

            view.getContext().startActivity(intent, options.toBundle());
        }
    }

    public void setEditMode(boolean enabled) {

    }

    /**
     * Only stores the filter; rows show its effect once they are rebound.
     */
    public void setFilter(String value) {
        this.filter = value;

    }
}
