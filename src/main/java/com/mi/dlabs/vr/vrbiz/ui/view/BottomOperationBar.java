/*
 * Bottom bar that inflates a fixed layout. The layout holds left and right image buttons, a centre
 * text button, a round progress indicator and a progress button. Each child is handed out through
 * a getter, so callers can set it up.
 */
package com.mi.dlabs.vr.vrbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mi.dlabs.component.commonview.ReverseTextColorProgressButton;
import com.mi.dlabs.component.commonview.RoundProgressBarTextView;
import com.mi.dlabs.vr.hulk.R;

/**
 * 底部 操作栏
 */
public class BottomOperationBar extends RelativeLayout {
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView centerButton;
    private RoundProgressBarTextView progressBar;
    private ReverseTextColorProgressButton progressButton;

    /**
     * This is the only constructor, and it takes attributes, which is the form used when the bar
     * is inflated from XML.
     */
    public BottomOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the parent attaches the layout's children to the bar, so the
        // lookups below search those children.
        View innerView = inflate(context, R.layout.bottom_operation_bar, this);
        leftButton = (ImageView) innerView.findViewById(R.id.left_iv_btn);
        rightButton = (ImageView) innerView.findViewById(R.id.right_iv_btn);
        centerButton = (TextView) innerView.findViewById(R.id.center_btn);
        progressBar = (RoundProgressBarTextView) innerView.findViewById(R.id.round_progress_bar);
        progressButton = (ReverseTextColorProgressButton) innerView.findViewById(R.id.progress_button);
        this.setBackgroundColor(getResources().getColor(R.color.bottom_operation_bar_bg));
    }

    /**
     * Each getter returns the same child found in the constructor.
     */
    public final ReverseTextColorProgressButton getProgressButton() {
        return progressButton;
    }

    public final TextView getCenterButton() {
        return centerButton;
    }

    public final ImageView getLeftButton() {
        return leftButton;
    }

    public final ImageView getRightButton() {
        return rightButton;
    }
    
    public final RoundProgressBarTextView getProgressBar() {
        return progressBar;
    }

}
