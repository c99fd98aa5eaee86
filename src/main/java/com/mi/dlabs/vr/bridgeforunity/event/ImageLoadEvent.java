/*
 * Carries one image load result for a URL: its bytes, pixel size and local file path, all filled
 * in by the constructor.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

public class ImageLoadEvent {

    public String url;
    public byte[] imageData;
    public int width;
    public int height;
    public String imageLocalPath;

    public ImageLoadEvent(String url, byte[] imageData, int width, int height, String imageLocalPath) {
        this.url = url;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
        this.imageLocalPath = imageLocalPath;
    }
}
