/*
 * Displays the big-file ignore list in a RecyclerView as one titled IgnoreGroup, and switches
 * between the list and an empty-state view. onCreate inflates the layout, binds the views, sets up
 * the toolbar and loads the list, and only then registers on EventBusManager; onDestroy
 * unregisters. loadIgnoreList wraps the items from BigFileManager's ignore list in a single group
 * and gives the activity's groups list to IgnoreListAdapter. IgnoreGroup.removeFile edits the
 * group's list in place and posts an ItemRemoved event. An IgnoreListEvent that reports empty
 * switches the screen to the empty view.
 */
package net;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lorrivel.R;
import net.lorrivel.BigFileManager;
import net.lorrivel.BigFileItem;
import net.lorrivel.IgnoreListAdapter;
import net.lorrivel.IgnoreListEvent;
import net.lorrivel.BaseActivity;
import net.lorrivel.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the big-file ignore list as a single group. Updates to the empty state arrive as events on
 * EventBusManager while the activity is registered.
 */
public class BigFileIgnoreListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    /**
     * The same list object is handed to the adapter; loadIgnoreList appends to it rather than
     * replacing it, so it gains one group per call.
     */
    private List<IgnoreGroup> groups = new ArrayList<>();
    private IgnoreListAdapter adapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_ignore_list);
        initViews();
        setupToolbar();
        loadIgnoreList();
        // Registration comes after the views and adapter are set, so events delivered later find
        // emptyView and recyclerView already bound.
        EventBusManager.getInstance().register(this);
    }

    private void initViews() {
        toolbar = findViewById(R.id.id_toolbar);
        recyclerView = findViewById(R.id.bf_ignore_recyclerview);
        emptyView = findViewById(R.id.ll_ignore_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.menu_whitelist);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.toolbar_backicon_white);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadIgnoreList() {
        List<BigFileItem> list = BigFileManager.getInstance().getIgnoreList().getItems();
        // Visibility is decided from the list as loaded: an empty list shows only the empty view,
        // any other list shows only the RecyclerView.
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The group stores this list reference, not a copy, so IgnoreGroup.removeFile changes the
        // list it was given.
        IgnoreGroup group = new IgnoreGroup(getString(R.string.bf_residual_files), list);
        groups.add(group);

        adapter = new IgnoreListAdapter(this, groups);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIgnoreEmpty(IgnoreListEvent event) {
        // This handler can only switch to the empty state. A non-empty event leaves visibility as
        // it is, and a null event is ignored.
        if (event != null && event.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    public static class IgnoreGroup {
        private String title;
        private List<BigFileItem> files;
        private int count;

        public IgnoreGroup(String title, List<BigFileItem> list) {
            this.title = title;
            this.files = list;
        }

        /**
         * The count is recomputed from getFiles on every call, so it follows removals; a null list
         * gives 0.
         */
        public int getCount() {
            count = getFiles().size();
            return count;
        }

        public String getTitle() {
            return title;
        }

        public List<BigFileItem> getFiles() {
            // A null list is reported as the shared immutable empty list, so callers can iterate
            // without a null check.
            return files == null ? Collections.EMPTY_LIST : files;
        }

        public boolean removeFile(BigFileItem file) {
            // Returns false and posts nothing when the list is null or has no equal item. Both
            // contains and remove use equals, so the first equal item is the one removed.
            if (files != null && files.contains(file)) {
                files.remove(file);
                // The event is posted only after a successful removal, and it carries the removed
                // item.
                EventBusManager.getInstance().post(new IgnoreListEvent.ItemRemoved(file));
                return true;
            }
            return false;
        }
    }
}
