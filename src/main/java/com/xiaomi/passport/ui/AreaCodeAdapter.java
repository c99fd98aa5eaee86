/*
 * List adapter and section indexer for an area-code picker. The constructor builds one flat list
 * with the hot areas first and the normal areas after them. It gives every hot row the section key
 * "!" and every other row the upper-cased first letter of its country name. getView adds a header
 * label only to the first row of each section, and the SectionIndexer methods map between sections
 * and positions through the same precomputed arrays.
 */
package com.xiaomi.passport.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.passport.utils.AreaCodeInfo;
import com.xiaomi.passport.utils.AreaCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public final class AreaCodeAdapter extends BaseAdapter implements SectionIndexer {

    private List<AreaCodeInfo> areas;
    private Context context;
    /**
     * Distinct section keys in sorted order; "!" sorts before letters, so the hot section comes
     * first when hot areas exist.
     */
    private String[] sections;
    /**
     * The first list position of each section, index-aligned with sections.
     */
    private int[] sectionPositions;
    /**
     * Header text keyed by the first position of each section; other positions have no entry.
     */
    private Map<Integer, String> sectionHeaders;

    @Override
    public final Object getItem(int position) {
        return getArea(position);
    }

    public AreaCodeAdapter(Context context) {
        this.context = context;
        initSections();
    }

    private void initSections() {
        List<AreaCodeInfo> hotAreas = AreaCodeUtils.getHotAreaCodes();
        List<AreaCodeInfo> normalAreas = AreaCodeUtils.getAreaCodes();

        areas = new ArrayList<AreaCodeInfo>(hotAreas);
        areas.addAll(normalAreas);

        SortedSet<String> sectionSet = new TreeSet<String>();
        // sectionSet holds the distinct keys in sorted order; sectionNames holds one key per row
        // in list order.
        List<String> sectionNames = new ArrayList<String>();
        for (int i = 0; i < hotAreas.size(); i++) {
            sectionNames.add("!");
            sectionSet.add("!");
        }
        for (AreaCodeInfo area : normalAreas) {
            String section = area.countryName.substring(0, 1).toUpperCase();
            sectionNames.add(section);
            sectionSet.add(section);
        }
        sections = sectionSet.toArray(new String[0]);
        sectionPositions = new int[sections.length];
        sectionHeaders = new HashMap<Integer, String>();

        int position = 0;
        sectionPositions[position] = 0;
        // Position 0 always gets the hot-areas label.
        sectionHeaders.put(position, context.getString(R.string.passport_area_code_hot));

        // Example: three hot areas followed by Albania, Algeria and Brazil give row keys
        // [!,!,!,A,A,B], sections [!,A,B], positions [0,3,5] and headers at rows 0, 3 and 5.
        for (int i = 1; i < sections.length; i++) {
            int index = sectionNames.indexOf(sections[i]);
            sectionPositions[i] = index;
            sectionHeaders.put(index, sections[i]);
        }
    }

    public final String getSectionLetter(int position) {
        // Returns the country's own initial, even for hot rows whose section key is "!".
        return areas.get(position).countryName.substring(0, 1).toUpperCase();
    }

    @Override
    public final int getCount() {
        return areas.size();
    }

    public final AreaCodeInfo getArea(int position) {
        return areas.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        AreaCodePickerListItem item = (AreaCodePickerListItem) view;
        if (item == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = (AreaCodePickerListItem) inflater.inflate(R.layout.passport_area_code_list_item, null);
        }
        // Rows that do not start a section get a null header.
        item.bind(getArea(position), sectionHeaders.get(position));
        return item;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        return sectionPositions[sectionIndex];
    }

    @Override
    public final int getSectionForPosition(int position) {
        int section = 0;
        // Counts the sections that start at or before the position. With starts [0,3,5], position
        // 4 gives section 1 and position 5 gives section 2.
        for (int i = 1; i < sectionPositions.length; i++) {
            if (sectionPositions[i] <= position) {
                section++;
            } else {
                break;
            }
        }
        return section;
    }
}
