/*
 * Stand-in for the SVGA player's movie (com.opensource.svgaplayer.SVGAVideoEntity, of the
 * SVGAPlayer-Android library, which no registry here serves): the parsed movie's view box, frame
 * rate and frame count.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final double width;
    final double height;
    final int fps;
    final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
