package net.blurry;

import java.io.File;
import java.util.List;

import cacheclean.booster.free.mobilephone.R;

import net.duplicate.DuplicatePhotoActivity;
import net.lorrivel.PhotoInfo;
import net.lorrivel.PhotoScanManager;
import net.lorrivel.SizeFormatter;

/**
 * The blurry photos of the last scan; the chosen ones go to the trash, and then the screen
 * returns 10002 so that the photo cleaner refreshes its totals.
 */
public class BlurryPhotoActivity extends DuplicatePhotoActivity {

    @Override
    protected int getTitleRes() {
        return R.string.photo_blurry;
    }

    @Override
    protected int getChangedResult() {
        return 10002;
    }

    @Override
    protected void addPhotos(List<PhotoInfo> photos, List<String> rows) {
        for (PhotoInfo photo : PhotoScanManager.getInstance().getBlurryResult().getPhotos()) {
            photos.add(photo);
            rows.add(getString(R.string.photo_row, new File(photo.getPath()).getName(),
                    SizeFormatter.format(photo.getSize())));
        }
    }
}
