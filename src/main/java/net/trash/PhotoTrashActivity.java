/*
 * Lists the trashed photos with checkboxes and applies the pressed button to each checked one:
 * photo_action restores it and the other button deletes it for good. Each row shows the original
 * file name, the trashed file's size and the original folder. After every action the list is read
 * again from the trash, so a photo that was moved or deleted drops out and one that failed stays.
 */
package net.trash;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;

import net.lorrivel.BaseActivity;
import net.lorrivel.SizeFormatter;

/**
 * The photo trash: the chosen photos are restored to where they came from, or deleted for good.
 */
public class PhotoTrashActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Matches the rows by position: row i of the ListView is files.get(i).
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_list);
        Toolbar toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.photo_trash));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.photo_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setEmptyView(findViewById(R.id.photo_empty));
        Button restoreButton = findViewById(R.id.photo_action);
        restoreButton.setText(R.string.photo_restore);
        restoreButton.setOnClickListener(this);
        Button deleteButton = findViewById(R.id.photo_action2);
        deleteButton.setText(R.string.photo_delete);
        deleteButton.setOnClickListener(this);
        showFiles();
    }

    private void showFiles() {
        files = PhotoTrash.list(this);
        List<String> rows = new ArrayList<>();
        for (File file : files) {
            String origin = PhotoTrash.getOrigin(this, file);
            rows.add(getString(R.string.photo_trash_row, new File(origin).getName(),
                    SizeFormatter.format(file.length()), new File(origin).getParent()));
        }
        // Old checks belong to old positions, so they are cleared; otherwise a check could land on
        // a different photo once the list shrinks.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    public void onClick(View v) {
        // A position that was never set reads as false, so only rows the user checked are acted
        // on.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                // Both buttons share this listener, and any view other than photo_action deletes.
                // The results are not checked: a photo whose restore or delete fails is still
                // there when the list is read again.
                if (v.getId() == R.id.photo_action) {
                    PhotoTrash.restore(this, files.get(i));
                } else {
                    PhotoTrash.delete(this, files.get(i));
                }
            }
        }
        showFiles();
    }
}
