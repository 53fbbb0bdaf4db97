/*
 * Runs a photo scan through the PhotoScanManager singleton that looks for duplicate groups and
 * blurry photos, and shows results as they arrive. Two listener objects add running counts and
 * byte totals to shared fields, fill two thumbnail adapters with a few previews each, and call
 * refreshUi to update the header. The scan view stays visible until the blurry pass reports it is
 * finished, while a fixed three-second timer reveals the result panel and clears scanning. The
 * duplicate and blurry screens are opened for a result, after which totals are rebuilt from the
 * manager's stored results; the scan is stopped on back and on destroy.
 */
package net;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cacheclean.booster.free.mobilephone.R;

import net.duplicate.DuplicatePhotoActivity;
import net.lorrivel.AdManager;
import net.lorrivel.Analytics;
import net.lorrivel.AppContext;
import net.lorrivel.BaseActivity;
import net.lorrivel.BlurryFinder;
import net.lorrivel.DebugLog;
import net.lorrivel.DuplicateFinder;
import net.lorrivel.FontManager;
import net.lorrivel.NativeAdLoader;
import net.lorrivel.PhotoGroup;
import net.lorrivel.PhotoInfo;
import net.lorrivel.PhotoScanManager;
import net.lorrivel.PhotoThumbAdapter;
import net.lorrivel.ScreenUtil;
import net.lorrivel.SizeFormatter;
import net.blurry.BlurryPhotoActivity;
import net.scanview.PhotoScanView;
import net.grid.PhotoGridView;
import net.trash.PhotoTrashActivity;

/**
 * 相册清理界面
 */

public class PhotoCleanActivity extends BaseActivity implements View.OnClickListener {

    private PhotoScanView scanView;
    private RelativeLayout resultPanel;

    private PhotoGridView duplicateListView;
    private PhotoGridView blurryListView;

    private LinearLayout duplicateEntry;
    private LinearLayout blurryEntry;

    private TextView sizeText;
    private TextView blurrySizeText;

    private PhotoThumbAdapter duplicateAdapter;
    private PhotoThumbAdapter blurryAdapter;

    /**
     * Each flag is set by its finder's onFinished; refreshUi shows the final summary only once
     * both are true.
     */
    private boolean duplicateDone = false;
    private boolean blurryDone = false;

    /**
     * True during the first three seconds; while set, search paths and running totals are also
     * pushed to scanView, and back is logged as leaving the scan page.
     */
    private boolean scanning = true;

    /**
     * Running byte totals and photo counts, added to by the listeners and recomputed from zero in
     * onActivityResult.
     */
    private long duplicateSize = 0;
    private long blurrySize = 0;

    private int duplicateCount = 0;
    private int blurryCount = 0;

    private Toolbar toolbar;

    private LinearLayout trashButton;

    private TextView totalSizeText;
    private TextView sizeTextDetail;
    private TextView countText;
    private TextView statusText;
    private CardView adCard;
    private NativeAdLoader adLoader;

    private String source;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);

        initToolbar();
        initViews();
        // The scan starts before setupAdapters; its listeners are called later, on the main
        // thread, once the adapters exist.
        startScan();
        setupAdapters();
        setClickListeners();

        trashButton.setVisibility(View.GONE);
        scanView.startScanAnimation();

        // Reveals the result panel after 3000 ms whatever the scan's progress; if the combined
        // size is still zero then, the header is filled from formatParts(0). The isFinishing check
        // skips this when the screen is already closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    resultPanel.setVisibility(View.VISIBLE);
                    trashButton.setVisibility(View.VISIBLE);
                    Analytics.logEvent("show_resultpage_photo_cleaner");
                    scanning = false;
                    if (blurrySize + duplicateSize == 0) {
                        String[] results = SizeFormatter.formatParts(0);
                        totalSizeText.setText(results[0]);
                        sizeTextDetail.setText(results[1]);
                    }
                }
            }
        }, 3000);
        // The launching intent is read last; onNewIntent sends later intents through the same
        // method.
        processIntent(getIntent());


    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        processIntent(newIntent);
    }

    private void processIntent(Intent newIntent) {
        if (newIntent != null) {
            if (newIntent.getBooleanExtra("Notification", false)) {
                Analytics.logEvent("Click_Notification——All");
            }
            // source is overwritten on each intent and is null when the extra is absent; it is
            // only logged and passed to the page event.
            source= newIntent.getStringExtra("source");
            DebugLog.log(" processIntent PhotoManager", source);
            Analytics.logPageEvent("show_resultpage_photo_cleaner",source);
        }
    }

    private void initViews() {
        scanView = findViewById(R.id.in);
        resultPanel = findViewById(R.id.i_);
        resultPanel.setVisibility(View.GONE);
        scanView.attachActivity(this);
        scanView.setVisibility(View.VISIBLE);
        duplicateListView = findViewById(R.id.ib);
        blurryListView = findViewById(R.id.il);
        sizeText = findViewById(R.id.ie);
        blurrySizeText = findViewById(R.id.ik);

        duplicateEntry = findViewById(R.id.ia);
        blurryEntry = findViewById(R.id.ig);

        trashButton = findViewById(R.id.y8);

        totalSizeText = findViewById(R.id.fo);
        sizeTextDetail = findViewById(R.id.fp);
        countText = findViewById(R.id.fr);
        statusText = findViewById(R.id.fq);

        totalSizeText.setTypeface(FontManager.getMediumFont());
        countText.setTypeface(FontManager.getRegularFont());
        sizeTextDetail.setTypeface(FontManager.getRegularFont());

        adCard = findViewById(R.id.im);
    }

    private void startScan() {
        // The shared manager is stopped first, then both listeners are set, and startScan is
        // called only after they are in place.
        PhotoScanManager.getInstance().stopScan();
        PhotoScanManager.getInstance().setDuplicateListener(new DuplicateFinder.Listener() {
            @Override
            public void onSearchPath(PhotoInfo entry) {
                // 查重复
                DebugLog.log("search path duplicate:" + entry.getPath());
                // Once both passes are done, path updates are ignored, so the final count text
                // written by refreshUi is not overwritten.
                if (duplicateDone && blurryDone) {
                } else {
                    countText.setText(AppContext.get().getString(R.string.ja, entry.getPath()));
                    if (scanning) {
                        scanView.setSearchPath(entry.getPath());
                    }
                }
            }

            @Override
            public void onGroupFound(PhotoGroup group) {
                List<PhotoInfo> items = group.getPhotos();
                // Each photo is checked separately, so the preview adapter stops growing at four,
                // while every photo still counts toward duplicateCount and duplicateSize; a group
                // of three arriving when two are shown adds two previews and three to the count.
                for (PhotoInfo photoEntry : items) {
                    if (duplicateAdapter != null && !hasEnoughItems(0)) {
                        duplicateAdapter.addPhoto(photoEntry);
                    }
                }
                duplicateCount += items.size();
                duplicateSize += group.getTotalSize();
                sizeText.setText(SizeFormatter.format(duplicateSize));
                refreshUi();
            }

            @Override
            public void onFinished() {
                DebugLog.log("duplicate finished");
                duplicateDone = true;
                // refreshUi runs here only when the blurry pass has also finished, which is what
                // switches the header to its final state.
                if (blurryDone) {
                    refreshUi();
                }
            }
        });

        PhotoScanManager.getInstance().setBlurryListener(new BlurryFinder.Listener() {
            @Override
            public void onPhotoFound(PhotoInfo entry) {
                // Same four-item threshold as the duplicate previews; count and size grow for
                // every photo found.
                if (!hasEnoughItems(1)) {
                    blurryAdapter.addPhoto(entry);
                }
                blurryCount++;
                blurrySize += entry.getSize();
                blurrySizeText.setText(SizeFormatter.format(blurrySize));
                refreshUi();
            }

            @Override
            public void onSearchPath(PhotoInfo entry) {
                DebugLog.log("search path blurry:" + entry.getPath());
                if (duplicateDone && blurryDone) {
                } else {
                    // Blurry paths are shown only after the duplicate pass is finished, so the
                    // path text follows the duplicate pass first and then this one.
                    if (duplicateDone) {
                        countText.setText(AppContext.get().getString(R.string.ja, entry.getPath()));
                        if (scanning) {
                            scanView.setSearchPath(entry.getPath());
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                DebugLog.log("blurry finished");
                blurryDone = true;
                if (duplicateDone) {
                    refreshUi();
                }
                // The scan view is hidden when the blurry pass ends, even if the duplicate pass is
                // still running.
                scanView.setScanDone(true);
                scanView.setVisibility(View.GONE);
            }
        });
        PhotoScanManager.getInstance().startScan();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.f1);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getString(R.string.i6));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setClickListeners() {
        trashButton.setOnClickListener(this);
        duplicateEntry.setOnClickListener(this);
        blurryEntry.setOnClickListener(this);
    }

    /**
     * Both branches show formatParts of the combined size; the finished branch also sets the done
     * status and total count, while the running branch mirrors the two parts to scanView only
     * while scanning is true.
     */
    private void refreshUi() {
        if (duplicateDone && blurryDone) {
            DebugLog.log("all finished");
            statusText.setText(getString(R.string.ip));
            String[] results = SizeFormatter.formatParts(blurrySize + duplicateSize);
            totalSizeText.setText(results[0]);
            sizeTextDetail.setText(results[1]);
            countText.setText(getString(R.string.io, duplicateCount + blurryCount));
        } else {
            String[] results = SizeFormatter.formatParts(blurrySize + duplicateSize);
            totalSizeText.setText(results[0]);
            sizeTextDetail.setText(results[1]);
            if (scanning) {
                scanView.setTopUISize(results);
            }
        }
    }

    private void setupAdapters() {
        duplicateAdapter = new PhotoThumbAdapter(this);
        blurryAdapter = new PhotoThumbAdapter(this);
        duplicateListView.setAdapter(duplicateAdapter);
        blurryListView.setAdapter(blurryAdapter);

        // The native ad is loaded into adCard here; onDestroy releases it by the loader's key and
        // empties the card.
        adLoader = new NativeAdLoader("21006");
        adLoader.loadInto(adCard);
    }

    // mode 0: 重复照片列表, 1: 模糊照片列表
    private boolean hasEnoughItems(int mode) {
        // Returns true once the chosen adapter holds four or more thumbnails; any mode other than
        // 0 or 1 gives false.
        if (mode == 0) {
            if (duplicateAdapter.getCount() < 4) {
                return false;
            } else {
                return true;
            }
        } else if (mode == 1) {
            if (blurryAdapter.getCount() < 4) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ia:
                // The duplicate and blurry screens are opened for a result with codes 10001 and
                // 10002; the trash screen is opened without waiting for one.
                startActivityForResult(new Intent(this, DuplicatePhotoActivity.class), 10001);
                Analytics.logEvent("click_duplicate_photo");
                break;
            case R.id.ig:
                startActivityForResult(new Intent(this, BlurryPhotoActivity.class), 10002);
                Analytics.logEvent("click_blurry_photo");
                break;
            case R.id.y8:
                startActivity(new Intent(this, PhotoTrashActivity.class));
                Analytics.logEvent("click_button_photo_trash");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回后重置UI数据
        if (resultCode == 10001 ||
                resultCode == 10002) {
            // Totals and previews are rebuilt from the manager's stored results: sizes are summed
            // again from zero, counts come from getPhotoCount, and previews are refilled while
            // fewer than four are shown.
            duplicateSize = 0;
            duplicateAdapter.clearPhotos();
            duplicateCount = PhotoScanManager.getInstance().getDuplicateResult().getPhotoCount();
            for (PhotoGroup group : PhotoScanManager.getInstance().getDuplicateResult().getGroups()) {
                duplicateSize += group.getTotalSize();
                // For duplicates the threshold is checked once per group, and addPhotos adds that
                // whole group at once.
                if (duplicateAdapter.getCount() < 4) {
                    duplicateAdapter.addPhotos(group.getPhotos());
                }
            }
            sizeText.setText(SizeFormatter.format(duplicateSize));

            blurrySize = 0;
            blurryAdapter.clearPhotos();
            blurryCount = PhotoScanManager.getInstance().getBlurryResult().getPhotoCount();
            List<PhotoInfo> entries = PhotoScanManager.getInstance().getBlurryResult().getPhotos();
            // When the blurry list is null, blurrySize stays zero and the preview stays empty,
            // while blurryCount still comes from getPhotoCount.
            if (entries != null) {
                for (PhotoInfo entry : entries) {
                    blurrySize += entry.getSize();
                    if (blurryAdapter.getCount() < 4) {
                        blurryAdapter.addPhoto(entry);
                    }
                }
            }
            blurrySizeText.setText(SizeFormatter.format(blurrySize));
            refreshSummary();
        }
    }

    private void refreshSummary() {
        // Unlike refreshUi, this always writes the total count, whatever the done flags, and sets
        // countText to ScreenUtil.scaleTextSize of 32.
        countText.setTextSize(ScreenUtil.scaleTextSize(this, 32));
        countText.setText(getString(R.string.io, duplicateCount + blurryCount));
        String[] results = SizeFormatter.formatParts(blurrySize + duplicateSize);
        totalSizeText.setText(results[0]);
        sizeTextDetail.setText(results[1]);
    }

    @Override
    public void onBackPressed() {
        // The logged event tells whether the user left during the first three seconds or from the
        // result page.
        if (scanning) {
            Analytics.logEvent("Back_scanpage");
        } else {
            Analytics.logEvent("back_resultpage_photo_cleaner");
        }
        Analytics.trackExit(this);
        // finish comes before stopScan; onDestroy stops the scan again.
        finish();
        PhotoScanManager.getInstance().stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is released only if the loader was created, and adCard is set to null after its
        // views are removed.
        if (adLoader != null) {
            AdManager.getInstance().release(adLoader.getAdKey());
            if (adCard != null) {
                adCard.removeAllViews();
                adCard = null;
            }
        }
        if (scanView != null) {
            scanView.release();
        }
        // Also when the screen closes without back or is rebuilt: no scan goes on updating it.
        PhotoScanManager.getInstance().stopScan();
    }
}
