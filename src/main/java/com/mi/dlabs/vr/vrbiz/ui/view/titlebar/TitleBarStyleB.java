/*
 * Title bar built from the title_bar_style_b layout, with image buttons on both sides and a title
 * between them. The left button finishes the hosting Activity. Unlike style A, both buttons are
 * handed out directly, so callers set their images and click handlers themselves.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class TitleBarStyleB extends RelativeLayout  {

    /**
     * Package-visible so that BackClickListenerB can read it when a back click arrives.
     */
    Context context;

    private ImageView           leftButton;
    private ImageView           rightButton;
    private TextView            titleView;

    public TitleBarStyleB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View layout = inflate(context, R.layout.title_bar_style_b, this);
        leftButton = (ImageView) layout.findViewById(R.id.left_iv_btn);
        leftButton.setOnClickListener(BackClickListenerB.create(this));
        rightButton = (ImageView) layout.findViewById(R.id.right_iv_btn);
        titleView = (TextView) layout.findViewById(R.id.title);
        setBackgroundColor(getResources().getColor(R.color.title_bar_style_b_bg));
    }

    public final void setTitle(int res) {
        titleView.setText(res);
    }

    public final void setTitle(String StringTitle) {
        titleView.setText(StringTitle);
    }

    public final ImageView getLeftButton() {
        return leftButton;
    }

    public final ImageView getRightButton() {
        return rightButton;
    }
}
