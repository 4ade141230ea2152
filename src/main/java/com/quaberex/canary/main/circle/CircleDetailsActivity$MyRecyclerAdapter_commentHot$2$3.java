package com.quaberex.canary.main.circle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs when the like request is subscribed. It shows the loading indicator that the doFinally
 * action hides.
 */
class CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$3 implements Consumer<Disposable> {
  final CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener;
	
	CircleDetailsActivity$MyRecyclerAdapter_commentHot$2$3 (CircleDetailsActivity$MyRecyclerAdapter_commentHot$2 clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void accept(Disposable disposable) {
		this.clickListener.adapter.activity.showLoading();
	}
	
}
