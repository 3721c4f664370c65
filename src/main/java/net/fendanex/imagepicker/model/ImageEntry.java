package net.fendanex.imagepicker.model;

import java.io.Serializable;

/**
 * One picked device image or video: its MediaStore id, its file path and its kind.
 */
public class ImageEntry implements Serializable {
    public int imageId;
    public String path;
    public boolean isVideo;

    public ImageEntry(int imageId, String path, boolean isVideo) {
        this.imageId = imageId;
        this.path = path;
        this.isVideo = isVideo;
    }
}
