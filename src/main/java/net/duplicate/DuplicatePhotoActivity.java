package net.duplicate;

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
import net.lorrivel.PhotoGroup;
import net.lorrivel.PhotoInfo;
import net.lorrivel.PhotoScanManager;
import net.lorrivel.SizeFormatter;
import net.trash.PhotoTrash;

/**
 * The duplicate photos of the last scan, group by group; the chosen ones go to the trash, and
 * then the screen returns 10001 so that the photo cleaner refreshes its totals. The blurry photos'
 * screen is the same list over the blurry result.
 */
public class DuplicatePhotoActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private final List<PhotoInfo> photos = new ArrayList<>();

    /** The title, and the result code that tells the photo cleaner something moved. */
    protected int getTitleRes() {
        return R.string.photo_duplicate;
    }

    protected int getChangedResult() {
        return 10001;
    }

    /** Lists the photos of the last scan and their rows. */
    protected void addPhotos(List<PhotoInfo> photos, List<String> rows) {
        int number = 1;
        for (PhotoGroup group : PhotoScanManager.getInstance().getDuplicateResult().getGroups()) {
            for (PhotoInfo photo : group.getPhotos()) {
                photos.add(photo);
                rows.add(getString(R.string.photo_group_row, number, new File(photo.getPath()).getName(),
                        SizeFormatter.format(photo.getSize())));
            }
            number++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_list);
        Toolbar toolbar = findViewById(R.id.f1);
        toolbar.setTitle(getString(getTitleRes()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.photo_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setEmptyView(findViewById(R.id.photo_empty));
        Button trashButton = findViewById(R.id.photo_action);
        trashButton.setText(R.string.photo_move_to_trash);
        trashButton.setOnClickListener(this);
        findViewById(R.id.photo_action2).setVisibility(View.GONE);
        showPhotos();
    }

    private void showPhotos() {
        photos.clear();
        List<String> rows = new ArrayList<>();
        addPhotos(photos, rows);
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        boolean changed = false;
        for (int i = 0; i < photos.size(); i++) {
            if (checked.get(i) && PhotoTrash.moveToTrash(this, photos.get(i))) {
                PhotoScanManager.getInstance().remove(photos.get(i));
                changed = true;
            }
        }
        if (changed) {
            setResult(getChangedResult());
            showPhotos();
        }
    }
}
