/*
 * Checks each of the five video sort comparators against the Comparator contract over a small
 * sample with duplicates, and checks that a name tie puts the newer item first. Items set only
 * title, path and date, so every other field stays at its default and must still compare
 * consistently.
 */
package com.mi.dlabs.vr.vrbiz.localmedia.activity;

import static org.junit.Assert.assertEquals;

import com.mi.dlabs.vr.vrbiz.localmedia.VideoItem;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class VideoComparatorsTest {

    /**
     * The path embeds title and date, so equal titles with different dates get different paths.
     */
    private static VideoItem video(String title, long date) {
        VideoItem item = new VideoItem();
        item.title = title;
        item.filePath = "/sdcard/Movies/" + title + "-" + date + ".mp4";
        item.dateModified = date;
        return item;
    }

    @Test
    public void everySortKeyKeepsTheComparatorContract() {
        // Two items equal in every field, one differing only by date, and one with another name,
        // so ties are hit.
        List<VideoItem> sample = Arrays.asList(video("Same", 5), video("Same", 5), video("Same", 9), video("Other", 1));
        List<Comparator<VideoItem>> comparators = Arrays.<Comparator<VideoItem>>asList(new NameComparator(),
                new DurationComparator(), new SizeComparator(), new FolderComparator(), new CreateTimeComparator());
        for (Comparator<VideoItem> comparator : comparators) {
            for (VideoItem a : sample) {
                // compare(a, a) must be 0, and the sign must flip when the arguments are swapped.
                assertEquals(comparator.getClass().getSimpleName(), 0, comparator.compare(a, a));
                for (VideoItem b : sample) {
                    assertEquals(comparator.getClass().getSimpleName(),
                            Integer.signum(comparator.compare(a, b)), -Integer.signum(comparator.compare(b, a)));
                }
            }
        }
        // The same name orders the newest first.
        assertEquals(-1, Integer.signum(new NameComparator().compare(video("Same", 9), video("Same", 5))));
    }
}
