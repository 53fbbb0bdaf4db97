/*
 * Builds the white-list screen from two sources, the running apps first and then the installed
 * apps that are not system apps, merged without duplicates and without this app. Package names and
 * their labels are kept in parallel lists, so a list position maps back to its package. Each tap
 * rewrites the saved selection at once; there is no separate save step.
 */
package net.whitelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BaseActivity;
import net.lorrivel.RunningApps;

/**
 * The white list: the running apps, then the other installed (non-system) apps, each with a check.
 * The checked package names are saved at once in SharedPreferences "white_list", key
 * "selected_app_name_set", which the boosts read and spare.
 */
public class WhiteListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Same order as the adapter's labels: position i is packages.get(i).
     */
    private final List<String> packages = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list);
        Toolbar toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.hl));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PackageManager packageManager = getPackageManager();
        // The LinkedHashSet keeps insertion order, so running apps come first, and an installed
        // app that is already running is not added twice. Running system apps stay, because the
        // system filter below applies only to installed apps.
        Set<String> names = new LinkedHashSet<>(RunningApps.getRunningApps(this));
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName())) {
                names.add(app.packageName);
            }
        }
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            packages.add(name);
            try {
                // An app that cannot be looked up is shown by its package name.
                labels.add(packageManager.getApplicationLabel(packageManager.getApplicationInfo(name, 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
                labels.add(name);
            }
        }

        listView = findViewById(R.id.white_list_apps);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Set<String> selected = prefs().getStringSet("selected_app_name_set", new HashSet<String>());
        // Checks the rows whose packages are saved; saved names that match no row are left alone.
        for (int i = 0; i < packages.size(); i++) {
            listView.setItemChecked(i, selected.contains(packages.get(i)));
        }
        listView.setOnItemClickListener(this);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("white_list", Context.MODE_PRIVATE);
    }

    /** Saves the checked names, keeping those of apps no longer listed. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copied into a new set because the set SharedPreferences returns must not be modified,
        // and a fresh set is what gets written back.
        Set<String> selected = new HashSet<>(prefs().getStringSet("selected_app_name_set", new HashSet<String>()));
        // Only the tapped package changes, so names saved for apps that are not listed now stay in
        // the set.
        if (listView.isItemChecked(position)) {
            selected.add(packages.get(position));
        } else {
            selected.remove(packages.get(position));
        }
        // apply writes in the background; the in-memory preferences already hold the new set for
        // the boosts' next read.
        prefs().edit().putStringSet("selected_app_name_set", selected).apply();
    }
}
