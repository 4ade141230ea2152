package com.quaberex.canary.main.circle;

import io.reactivex.functions.Action;

/**
 * Runs once the like request ends, whether it succeeded or failed, and hides the loading indicator
 * shown on subscribe.
 */
class CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$2 implements Action {
  final CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener;
	
	CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$2 (CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		this.clickListener.adapter.activity.hideLoading();
	}
	
}
