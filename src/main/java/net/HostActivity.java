/*
 * Shows the main page as a list whose labels come from one string array and whose target
 * activities come from a parallel array of class names, matched by position. A tap opens the
 * target by class name with the extra source "Main". The photo cleaner's entry first goes through
 * PermissionActivity for storage access and opens only once that is granted.
 */
package net;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BaseActivity;
import net.lorrivel.MainPageController;
import net.zenberix.PermissionActivity;

/**
 * The launcher: the main page, a list of entries that open the app's screens. Its logic is
 * MainPageController's.
 */
public class HostActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private MainPageController controller;
    private String[] entryClasses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the list is built because onItemClick indexes it by the tapped position, so
        // main_entry_classes must hold a class name for every label in main_entries, in the same
        // order.
        entryClasses = getResources().getStringArray(R.array.main_entry_classes);
        ListView list = new ListView(this);
        list.setId(R.id.main_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_entries)));
        list.setOnItemClickListener(this);
        setContentView(list);
        controller = new MainPageController(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Every entry other than the photo cleaner opens at once, with no permission asked.
        if (!PhotoCleanActivity.class.getName().equals(entryClasses[position])) {
            openEntry(position);
            return;
        }
        // The photo cleaner opens once the storage permission is granted.
        String[] storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only onGranted acts; a rationale, a partial grant or a refusal leaves the entry
        // unopened.
        PermissionActivity.start(this, storage, position, new PermissionActivity.PermissionListener() {
            @Override
            public void onGranted() {
                openEntry(position);
            }

            @Override
            public void onShowRationale() {
            }

            @Override
            public void onPartiallyGranted(String[] grantedPermissions) {
            }

            @Override
            public void onRefused() {
            }
        });
    }

    private void openEntry(int position) {
        startActivity(new Intent().setClassName(this, entryClasses[position]).putExtra("source", "Main"));
    }
}
