/*
 * Lists the installed apps that lack the system flag, sorted by label, and gives each row a button
 * that hands the package to the system's uninstall screen. onCreate stores the current time in the
 * shared preferences and attaches an empty adapter to the list. onResume fills that adapter again
 * each time the screen shows. The adapter field is shared by both steps; Android always calls
 * onCreate before onResume, so the field is set before it is refilled.
 */
package net.zee.rs;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BaseActivity;
import net.lorrivel.PrefsStore;

/**
 * App manager: the installed apps other than the system's, each with a button that asks the
 * system to uninstall it. Each use is recorded as "am_last_use_time", which the app-manager
 * notification reads.
 */
public class AppManagerActivity extends BaseActivity {

    private AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        setSupportActionBar(findViewById(R.id.f1));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        PrefsStore.putLong(this, "am_last_use_time", System.currentTimeMillis());

        ListView list = findViewById(R.id.app_list);
        // The empty view shows in place of the list while the adapter holds nothing, both before
        // onResume fills it and when every installed app carries the system flag.
        list.setEmptyView(findViewById(R.id.app_empty));
        adapter = new AppAdapter();
        list.setAdapter(adapter);
    }

    /** Lists the apps again each time the screen shows, so an app uninstalled meanwhile is gone. */
    @Override
    protected void onResume() {
        super.onResume();
        final PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // The bit test keeps an app only when FLAG_SYSTEM is clear. Updated system apps still
            // carry FLAG_SYSTEM, so they are left out as well.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // The comparison ignores case, so "camera" sorts before "Maps". Each comparison
                // loads both labels again, so a sort of n apps loads labels on the order of n log
                // n times.
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        // Clearing first keeps apps from the previous resume from being listed twice.
        adapter.clear();
        adapter.addAll(apps);
    }

    private class AppAdapter extends ArrayAdapter<ApplicationInfo> {
        AppAdapter() {
            super(AppManagerActivity.this, R.layout.item_app);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list offers one. A new row is inflated without
            // being attached, because the ListView attaches the returned view itself.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_app, parent, false);
            final ApplicationInfo app = getItem(position);
            PackageManager pm = getPackageManager();
            ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(pm));
            ((TextView) view.findViewById(R.id.app_name)).setText(app.loadLabel(pm));
            // The listener is set again on every bind. A recycled row's button therefore
            // uninstalls the app now at this position, not the app the row showed before.
            view.findViewById(R.id.app_uninstall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package URI names the app for the system's uninstall confirmation. No
                    // result is awaited, so the next onResume is what removes an uninstalled app
                    // from the list.
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", app.packageName, null)));
                }
            });
            return view;
        }
    }
}
