/*
 * A compound view that shows either an icon or a text label, never both; each setter also makes
 * the whole view visible.
 */
package com.lorsalor.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.play.R;

public class ImageTextButton extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;

    public ImageTextButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this view, so the lookups below search the inflated children.
        View view = inflater.inflate(R.layout.image_text_button, this, true);

        iconView = (ImageView) view.findViewById(R.id.image_action_switch_image);
        labelView = (TextView) view.findViewById(R.id.image_action_switch_text);
    }

    /**
     * The ID must name a drawable, or getDrawable throws Resources.NotFoundException.
     */
    public final void setImage(int resourceImageId) {
        this.setVisibility(View.VISIBLE);

        iconView.setImageDrawable(getContext().getResources().getDrawable(resourceImageId));
        iconView.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.GONE);
    }

    /**
     * Showing text hides the icon with GONE, so it takes no space.
     */
    public final void setText(String text) {
        this.setVisibility(View.VISIBLE);

        labelView.setText(text);
        labelView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }

}
