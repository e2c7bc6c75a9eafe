/*
 * Looks up a header's two buttons, its title and the title container once from a root view and
 * hands them out, so screens configure them directly.
 */
package com.lorsalor.ui.header;

import android.view.View;
import android.widget.TextView;

import com.lorsalor.play.R;
import com.lorsalor.play.widget.ImageTextButton;
import com.lorsalor.play.widget.ProgressTextButton;

/**
 * The header of a screen: a left button, a title and a right button.
 */
public class HeaderBar {
    private ImageTextButton leftButton;
    private ProgressTextButton rightButton;
    private TextView titleView;
    private View titleContainer;

    public HeaderBar(View root) {
        // The casts expect these widget types at these ids; another view type there throws
        // ClassCastException here, and a missing id leaves the field null.
        leftButton = (ImageTextButton) root.findViewById(R.id.header_left);
        rightButton = (ProgressTextButton) root.findViewById(R.id.header_right);
        titleView = (TextView) root.findViewById(R.id.header_title);
        titleContainer = root.findViewById(R.id.header_title_container);
    }

    public ImageTextButton getLeftButton() {
        return leftButton;
    }

    public ProgressTextButton getRightButton() {
        return rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getTitleContainer() {
        return titleContainer;
    }

    public void setLeftButtonVisible(boolean visible) {
        // GONE frees the button's space instead of leaving a blank gap.
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
