/*
 * Title bar that inflates the title_bar_style_a layout into itself: an image back button on the
 * left, a text button on the right and a title between them. The back button finishes the hosting
 * Activity. Callers set the title and the right button's text, enabled state and click handler.
 * The background colour comes from a colour resource.
 */
package com.mi.dlabs.vr.vrbiz.ui.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.vr.hulk.R;

public class TitleBarStyleA extends RelativeLayout {

    /**
     * Package-visible so that BackClickListenerA can read it when deciding whether to finish an
     * Activity.
     */
    Context context;

    private ImageView leftButton;
    private TextView rightButton;
    private TextView titleView;


    public TitleBarStyleA(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View layout = inflate(context, R.layout.title_bar_style_a, this);
        leftButton = (ImageView) layout.findViewById(R.id.left_iv_btn);
        // The listener keeps a reference to this bar and reads context only at click time, which
        // is already set by the line above.
        leftButton.setOnClickListener(BackClickListenerA.create(this));
        rightButton = (TextView) layout.findViewById(R.id.right_text_btn);
        titleView = (TextView) layout.findViewById(R.id.title);
        setBackgroundColor(getResources().getColor(R.color.title_bar_style_a_bg));

    }

    /**
     * 设置标题
     *
     * @param res
     */
    public final void setTitle(int res) {
        titleView.setText(res);
    }

    /**
     * 设置标题
     *
     * @param StringTitle
     */
    public final void setTitle(String StringTitle) {
        titleView.setText(StringTitle);
    }

    /**
     * 设置右按钮点击事件
     *
     * @param listener
     */
    public final void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * 设置右按钮是否可以点击
     *
     * @param enable
     */
    public final void setRightButtonEnabled(boolean enable) {
        rightButton.setEnabled(enable);
    }

    /**
     * 设置右按钮文字
     *
     * @param res
     */
    public final void setRightButtonText(int res) {
        rightButton.setText(res);
    }
}
