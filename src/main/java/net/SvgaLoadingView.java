/*
 * Inflates a layout holding an SVGA image view and, when the XML gives an asset name, parses that
 * asset with SVGAParser and plays it in the view with the loop count from the same attributes.
 * Playback starts from the parse completion callback; onError does nothing, so a failed parse
 * leaves the view empty.
 */
package net;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cacheclean.booster.free.mobilephone.R;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;



public class SvgaLoadingView extends RelativeLayout {

    private SVGAImageView svgaView;

    public SvgaLoadingView(Context context) {
        this(context, null, 0);
    }

    public SvgaLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgaLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.f5, this);
        // A hardware layer is set on the whole view before any animation is attached.
        setLayerType(LAYER_TYPE_HARDWARE, null);

        svgaView = findViewById(R.id.zp);

        // The loop count is -1 when unset. A missing or empty asset name skips parsing and leaves
        // the view blank.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifLoadingView);
        // loops is final so the parse callback can read it; it is passed unchanged to setLoops.
        final int loops = a.getInt(R.styleable.GifLoadingView_svgaLoopCount, -1);
        String assetName = a.getString(R.styleable.GifLoadingView_svgaAssetName);
        if (!TextUtils.isEmpty(assetName)) {
            SVGAParser parser = new SVGAParser(context);
            parser.parse(assetName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.setLoops(loops);
                    svgaView.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
        // The attribute array is recycled right after reading; the callback uses only the values
        // already copied out of it.
        a.recycle();
    }
}
