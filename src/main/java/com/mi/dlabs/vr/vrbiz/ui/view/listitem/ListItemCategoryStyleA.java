/*
 * Category row built from XML attributes. The attribute constructor inflates a fixed layout into
 * this vertical LinearLayout and sets the icon and name from the itemIcon and itemName attributes.
 * It hides the bottom divider when bottomLine is "gone", and getRedPointIcon exposes the red-dot
 * image.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.listitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class ListItemCategoryStyleA extends LinearLayout {

    private TextView itemName;
    private ImageView itemIcon;
    private ImageView redPointIcon;
    private View bottomLine;

    /**
     * This constructor inflates nothing, so every child field stays null, and so does
     * getRedPointIcon's result.
     */
    public ListItemCategoryStyleA(Context context) {
        super(context);
    }


    public ListItemCategoryStyleA(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.list_item_category_style_a, this);

        itemName = (TextView) findViewById(R.id.item_name);
        itemIcon = (ImageView) findViewById(R.id.item_icon);

        /* Get the components styleable form given attributeset */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemCategoryStyleA);

        /* Next we have to check against every attribute we want to support */
        int iconId = typedArray.getResourceId(R.styleable.ListItemCategoryStyleA_itemIcon, 0);
        // Unset attributes give 0 for the icon and null for the name, and setText shows null as
        // empty text.
        String name = typedArray.getString(R.styleable.ListItemCategoryStyleA_itemName);

        itemName.setText(name);
        itemIcon.setImageResource(iconId);

        findViewById(R.id.red_point_tip);
        findViewById(R.id.arrow_btn);
        redPointIcon = (ImageView) findViewById(R.id.red_point_iv);
        bottomLine = (View) findViewById(R.id.bottom_line);
        String count = typedArray.getString(R.styleable.ListItemCategoryStyleA_bottomLine);
        // Only the exact string "gone" hides the divider; any other value, or none, keeps the
        // layout's visibility.
        if (!TextUtils.isEmpty(count)) {
            if (count.equals("gone")) {
                bottomLine.setVisibility(GONE);
            }
        }
        // Comes after the last attribute read, since the array can't be used once recycled.
        typedArray.recycle();

    }


    public final ImageView getRedPointIcon() {
        return redPointIcon;
    }
}
