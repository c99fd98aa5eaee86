package com.mi.dlabs.vr.bridgeforunity.data;

/**
 * A loaded image for Unity: the PNG bytes (or null when the image is only on disk), its size and
 * the local file path.
 */
public class ImageData {
    private byte[] data;
    private int width;
    private int height;
    private String imageLocalPath;

    public ImageData(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    @Override
    public String toString() {
        return "ImageData{dataLength=" + (data == null ? 0 : data.length) + ", width=" + width
                + ", height=" + height + ", imageLocalPath=" + imageLocalPath + "}";
    }
}
