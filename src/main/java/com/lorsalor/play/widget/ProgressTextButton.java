/*
 * A compound view holding a text label and a progress bar; reset and setText both leave the label
 * shown and the bar hidden.
 */
package com.lorsalor.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsalor.play.R;

public class ProgressTextButton extends LinearLayout {

    private ProgressBar progressBar;
    private TextView labelView;

    public ProgressTextButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view, which then holds the label and bar found below.
        View view = inflater.inflate(R.layout.progress_text_button, this, true);

        labelView = (TextView) view.findViewById(R.id.image_action_switch_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        setVisibility(View.VISIBLE);
        // The constructor ends in the label state through reset.
        reset();
    }

    public final void reset() {
        labelView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Only reset turns indeterminate mode off; setText leaves it as it was.
        progressBar.setIndeterminate(false);
    }

    public final void setText(String text) {
        setVisibility(View.VISIBLE);
        labelView.setText(text);
        labelView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

}
