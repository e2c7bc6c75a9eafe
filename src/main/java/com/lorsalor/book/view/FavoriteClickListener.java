package com.lorsalor.book.view;

import android.view.View;

import com.lorsalor.game.ads.AdWallHelper;
import com.lorsalor.play.cnidioms.R;

/**
 * Opens the ad wall, then hides the progress view under the tapped header, which updateAdWallHeader
 * may have shown.
 */
class FavoriteClickListener implements View.OnClickListener {
	final IdiomItemView owner;

	FavoriteClickListener(IdiomItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AdWallHelper.showAdWall(this.owner.activity);
		View progressView = v.findViewById(R.id.header_progress);
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}
}
