/*
 * Shows the home list of groups, with a floating action menu for creating a group or a key, a
 * search action that filters the list, and drag-to-reorder through an ItemTouchHelper. initViews
 * hands groupsAdapter to the drag callback and to the RecyclerView, so it needs the adapter that
 * loadData creates. Each onResume reloads the groups on an io thread and delivers them on the main
 * thread; the first delivery goes through updateGroups and later ones through setGroups. While
 * search is expanded, the adapter is in edit mode and the drag helper is detached from the list.
 */
package com.dalbevik.keepitsafe.app.ui.home;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.ui.base.BaseActivity;
import com.dalbevik.keepitsafe.app.ui.base.BaseFragment;
import com.dalbevik.keepitsafe.app.ui.groups.ActivityGroupDetail;
import com.dalbevik.keepitsafe.app.ui.groups.keys.ActivityKeyDetail;
import com.dalbevik.keepitsafe.app.ui.reorder.ItemMoveCallback;
import com.dalbevik.keepitsafe.app.utils.StringUtils;
import com.dalbevik.keepitsafe.app.utils.animation.SlideFlipItemAnimator;
import com.dalbevik.keepitsafe.model.Group;
import com.dalbevik.keepitsafe.model.GroupRepository;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentHome extends BaseFragment implements SearchView.OnQueryTextListener {
    @BindView(2131296507)
    RecyclerView rVFrgHomeList;
    @BindView(R.id.progressBarFragmentHomeProgress)
    ProgressBar pBFrgHomeProgress;
    @BindView(R.id.FABFragmentHomeCreateGroup)
    FloatingActionButton FABFrgHomeCreateGroup;
    @BindView(R.id.FABFragmentHomeCreateKey)
    FloatingActionButton FABFrgHomeCreateKey;
    @BindView(R.id.FABFragmentHomeMenu)
    FloatingActionsMenu FABMenu;
    @BindView(R.id.frameLayoutFragmentHomeFabOverlay)
    FrameLayout fLFrgHomeFabOverlay;
    @BindView(R.id.textViewFragmentHomeGroupsEmpty)
    TextView tVFrgHomeGroupsEmpty;


    /**
     * Chooses between updateGroups for the first delivery and setGroups for each later one. It is
     * never reset, so it stays true for the life of this fragment.
     */
    private boolean groupsLoaded = false;
    private ItemTouchHelper itemTouchHelper;
    private HomeGroupsAdapter groupsAdapter;
    /**
     * Saved when the options menu is built, so onResume can collapse the search action; it is null
     * until then.
     */
    private MenuItem searchMenuItem;

    /**
     * The progress bar appears only when the adapter is empty, so reloading over rows already on
     * screen does not show it.
     */
    private void loadGroups() {
        if (groupsAdapter.getItemCount() == 0) {
            pBFrgHomeProgress.setVisibility(View.VISIBLE);
        }
        addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<Group>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Group>> subscriber) {
                // Because of subscribeOn, this repository read runs on the io scheduler; observeOn
                // then brings the results to the main thread for the adapter calls.
                subscriber.onNext(GroupRepository.getInstance().getGroups());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Group>>() {
            @Override
            public void onCompleted() {
                pBFrgHomeProgress.setVisibility(View.GONE);
                // The create-key button is hidden when there are no groups, because onCreateKey
                // takes the id of the first group from the repository.
                if (groupsAdapter.getItemCount() > 0) {
                    tVFrgHomeGroupsEmpty.setVisibility(View.GONE);
                    FABFrgHomeCreateKey.setVisibility(View.VISIBLE);
                } else {
                    FABFrgHomeCreateKey.setVisibility(View.GONE);
                    // With no groups, the empty message gets the primary colour as HTML text, e.g.
                    // 0xFF3F51B5 masked with 0xFFFFFF gives "#3F51B5".
                    tVFrgHomeGroupsEmpty.setVisibility(View.VISIBLE);
                    // colour passed to the HTML text as #RRGGBB, alpha stripped
                    tVFrgHomeGroupsEmpty.setText(Html.fromHtml(getString(R.string.group_list_empty2, String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.colorPrimary)))), TextView.BufferType.SPANNABLE);
                }
            }

            @Override
            public void onNext(ArrayList<Group> groups) {
                if (!groupsLoaded) {
                    groupsAdapter.updateGroups(groups);
                    groupsLoaded = true;
                } else {
                    groupsAdapter.setGroups(groups);
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        }));
    }

    @Override
    public void onPause() {
        // Collapsing before the pause means the menu and its overlay are closed when the fragment
        // comes back.
        FABMenu.collapse();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchMenuItem != null) {
            // Collapsing the search action fires onMenuItemActionCollapse, which turns edit mode
            // off and attaches the drag helper again before the list reloads.
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
        loadGroups();
    }

    @Override
    protected void initListeners() {
        // The overlay is shown exactly while the menu is expanded; a tap on it collapses the menu
        // through onFabOverlayClick.
        FABMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuCollapsed() {
                fLFrgHomeFabOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onMenuExpanded() {
                fLFrgHomeFabOverlay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadData() {
        groupsAdapter = new HomeGroupsAdapter();
    }

    @Override
    protected void initViews() {
        rVFrgHomeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rVFrgHomeList.setHasFixedSize(true);
        rVFrgHomeList.setItemAnimator(new SlideFlipItemAnimator());

        // The drag callback works on the same adapter the list shows, so reordering acts on the
        // displayed rows.
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(groupsAdapter));
        itemTouchHelper.attachToRecyclerView(rVFrgHomeList);

        rVFrgHomeList.setAdapter(groupsAdapter);
    }

    @OnClick(R.id.FABFragmentHomeCreateGroup)
    void onCreateGroupClick() {
        // Starts the detail screen in EDIT mode for a new, empty Group.
        openGroupDetail(new Group(), ActivityGroupDetail.Mode.EDIT);
    }

    @OnClick(R.id.FABFragmentHomeCreateKey)
    void onCreateKey() {
        Intent i = new Intent(getActivity(), ActivityKeyDetail.class);
        i.putExtra("group_mode", ActivityKeyDetail.Mode.EDIT);
        // Uses the first group in the repository as the default group, which needs at least one
        // group to exist.
        i.putExtra("group_id", GroupRepository.getInstance().getGroups().get(0).getId());
        i.putExtra("arg_sha1", ((BaseActivity) getActivity()).getSha1());
        getActivity().startActivity(i);
        FABMenu.collapse();
    }

    @OnClick(R.id.frameLayoutFragmentHomeFabOverlay)
    void onFabOverlayClick() {
        FABMenu.collapse();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu, and the search action
        // and searchMenuItem are never set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

        searchMenuItem = menu.findItem(R.id.action_search);
        // When search expands, the adapter goes into edit mode and dragging is turned off; when it
        // collapses, both are undone. Both handlers return true so the expand or collapse goes
        // ahead.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_search), new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                groupsAdapter.setEditMode(true);
                itemTouchHelper.attachToRecyclerView(null);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                groupsAdapter.setEditMode(false);
                itemTouchHelper.attachToRecyclerView(rVFrgHomeList);
                return true;
            }
        });
    }

    /**
     * Returning false lets the SearchView carry out its default submit action. Filtering already
     * happens as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * For non-blank text, the filter is set, the repository's search results are shown and the
     * list scrolls to the top. For blank text, the full list comes back and expanded rows are
     * reset. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        groupsAdapter.setFilter(newText);
        if (!StringUtils.isBlank(newText)) {
            groupsAdapter.setData(GroupRepository.getInstance().searchGroups(newText));
            rVFrgHomeList.scrollToPosition(0);
        } else {
            groupsAdapter.setGroups(GroupRepository.getInstance().getGroups());
            groupsAdapter.resetExpanded();
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    private void openGroupDetail(Group group, ActivityGroupDetail.Mode mode) {
        Intent i = new Intent(getActivity(), ActivityGroupDetail.class);
        i.putExtra("arg_sha1", ((BaseActivity) getActivity()).getSha1());
        i.putExtra("group_mode", mode);
        i.putExtra("group_id", group.getId());
        // The scene-transition bundle makes the detail screen open with an activity transition.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        getActivity().startActivity(i, options.toBundle());
    }
}
