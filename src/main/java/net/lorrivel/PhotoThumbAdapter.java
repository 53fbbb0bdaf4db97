/*
 * Holds its own list of photos, filled through addPhoto, addPhotos and clearPhotos, each of which
 * refreshes the grid; getView decodes a photo's thumbnail each time its cell is bound.
 */
package net.lorrivel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of photos, for a PhotoGridView.
 */
public class PhotoThumbAdapter extends BaseAdapter {
    /** The thumbnails' side in dp. */
    private static final int THUMB_DP = 72;

    private final Context context;
    /**
     * addPhotos copies the given list's items into this list, so later changes to that list do not
     * show here.
     */
    private final List<PhotoInfo> photos = new ArrayList<>();

    public PhotoThumbAdapter(Context context) {
        this.context = context;
    }

    public void addPhoto(PhotoInfo photo) {
        photos.add(photo);
        notifyDataSetChanged();
    }

    public void addPhotos(List<PhotoInfo> list) {
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public void clearPhotos() {
        photos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        int side = ScreenUtil.dpToPx(context, THUMB_DP);
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
        }
        // Decodes on the calling thread at each bind: a 4000x3000 photo with a side of 216 px is
        // sampled at 16, giving 250x187. A null result leaves the cell empty on its grey
        // background.
        image.setImageBitmap(getItem(position).decode(side));
        return image;
    }
}
