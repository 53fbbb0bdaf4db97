package net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cacheclean.booster.free.mobilephone.R;
import net.lorrivel.BaseActivity;
import net.lorrivel.MainPageController;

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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent().setClassName(this, entryClasses[position]).putExtra("source", "Main"));
    }
}
