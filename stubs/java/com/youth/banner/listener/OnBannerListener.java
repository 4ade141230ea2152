// Stand-in for Banner 1.x's click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
