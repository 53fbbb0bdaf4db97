/*
 * Stand-in for the SVGA player's parser (com.opensource.svgaplayer.SVGAParser, of the
 * SVGAPlayer-Android library, which no registry here serves). It reads the named asset as the
 * JSON movie spec of an SVGA 1.x file ({"movie": {"viewBox": {"width", "height"}, "fps",
 * "frames"}}) and hands the movie to onComplete; a missing or unreadable asset calls onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, ParseCompletion callback) {
        SVGAVideoEntity movie;
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject spec = new JSONObject(out.toString("UTF-8")).getJSONObject("movie");
            JSONObject viewBox = spec.getJSONObject("viewBox");
            movie = new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"),
                    spec.getInt("fps"), spec.getInt("frames"));
        } catch (IOException | JSONException e) {
            callback.onError();
            return;
        }
        callback.onComplete(movie);
    }
}
