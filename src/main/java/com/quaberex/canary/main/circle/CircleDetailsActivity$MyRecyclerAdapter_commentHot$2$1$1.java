package com.quaberex.canary.main.circle;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener for the "+1" animation played after a successful like on a hot comment.
 */
class CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1$1 implements Animation.AnimationListener {
  final CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1 subscriber;
	
	CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1$1 (CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$1 subscriber) {
		this.subscriber = subscriber;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Blocks repeat taps on the like icon while the animation runs.
		this.subscriber.clickListener.holder.ivZan.setClickable(false);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides the +1 icon and re-enables the like icon before the circle details are reloaded.
		this.subscriber.clickListener.holder.ivAdd.setVisibility(View.GONE);
		this.subscriber.clickListener.holder.ivZan.setClickable(true);

		// * 直接刷新
		this.subscriber.clickListener.adapter.activity.loadCircleDetails();
	}
	
}
