// Stand-in for the MIUI ROM's frame retriever (miui.media.MediaMetadataRetriever, part of that
// vendor's system framework; no registry serves it). It hands the work to the platform's
// android.media.MediaMetadataRetriever; on a MIUI ROM the system's own class is found first.
package miui.media;

import android.graphics.Bitmap;

public class MediaMetadataRetriever {

    private final android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // the platform release may throw IOException on newer API levels
        }
    }
}
