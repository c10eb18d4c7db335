/*
 * Lists one group's keys in a nested RecyclerView, one row per key inflated from
 * item_home_group_key. A password key shows its password view, and any other type hides it and
 * shows a cloud label with a white brand logo. Each row is painted in the group's colour, and
 * tapping a row opens the key detail screen in view mode for that group and key.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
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
import com.dalbevik.keepitsafe.app.App;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.widgets.views.TextViewPasswordHideAndShow;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.Key;

import java.util.ArrayList;

public class HomeGroupKeysAdapter extends RecyclerView.Adapter<HomeGroupKeysAdapter.HomeGroupKeyHolder> {

    /**
     * The group supplies the row background colour and the group id sent with the detail intent.
     */
    private Group group;
    /**
     * Rows map one-to-one onto this list's indexes, and the detail click reads it again by adapter
     * position.
     */
    private ArrayList<Key> keys;

    public HomeGroupKeysAdapter(ArrayList<Key> keys, Group group) {
        this.group = group;
        this.keys = keys;
    }

    @Override
    public void onBindViewHolder(HomeGroupKeyHolder holder, final int position) {
        Key key = keys.get(position);
        holder.name.setText(key.getName());

        // Only the password type shows the password view; every other type takes the cloud branch.
        if (key.getType().equals(Key.LoginType.PASSWORD)) {
            holder.type.setVisibility(View.GONE);
            holder.password.setVisibility(View.VISIBLE);

            holder.password.setText(key.getPassword());
            holder.password.setDrawableTintColor(ContextCompat.getColor(App.getAppContext(), android.R.color.white));
        } else {
            holder.type.setVisibility(View.VISIBLE);
            holder.password.setVisibility(View.GONE);

            holder.type.setText(holder.type.getContext().getString(R.string.keys_type_cloud));

            Drawable image = null;

            switch (key.getType()) {
                case FACEBOOK:
                    image = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_key_logo_facebook);
                    break;

                case GMAIL:
                    image = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_key_logo_google);
                    break;

                case TWITTER:
                    image = ContextCompat.getDrawable(holder.type.getContext(), R.drawable.ic_key_logo_twitter);
                    break;
            }

            // mutate gives this row its own drawable state, so tinting it white does not change
            // other drawables loaded from the same resource.
            DrawableCompat.setTint(image.mutate(), Color.WHITE);
            // The logo goes in the right-hand compound slot, and the other three slots are
            // cleared.
            holder.type.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
        }
    }

    @Override
    public HomeGroupKeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_group_key, parent, false);
        return new HomeGroupKeyHolder(v);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    /**
     * The holder is an inner class rather than a static one, so it reads the enclosing adapter's
     * group and keys.
     */
    public class HomeGroupKeyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemHomeGroupKeyName)
        TextView name;

        @BindView(R.id.textViewPasswordHsowAndHide)
        TextViewPasswordHideAndShow password;

        @BindView(R.id.itemHomeGroupKeyType)
        TextView type;

        public HomeGroupKeyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The background is set once per holder, which works because a holder belongs to one
            // adapter and therefore to one group.
            itemView.setBackgroundColor(group.getColor());
            password.setDrawableTintColor(ContextCompat.getColor(App.getAppContext(), android.R.color.white));
        }

        @OnClick(2131296437)
        void onContainerClick(View view) {
            // The host context is cast to BaseActivity to read the sha1 value passed on, so the
            // list must live in one. key_id comes from the key at this holder's current adapter
            // position.
            Intent intent = new Intent(view.getContext(), ActivityKeyDetail.class);
            intent.putExtra("arg_sha1", ((BaseActivity) view.getContext()).getSha1());
            intent.putExtra("group_mode", ActivityKeyDetail.Mode.VIEW);
            intent.putExtra("group_id", group.getId());
            intent.putExtra("key_id", keys.get(getAdapterPosition()).getId());
            view.getContext().startActivity(intent);
        }
    }
}
