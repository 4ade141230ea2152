/*
 * Callbacks fired when a candle object is selected and when the chart resets.
 */
package unnamed;

import com.quaberex.canary.kchart.entity.KCandleObj;

/**
 * 点击蜡烛回调监听
 */
public interface KlineListener {

	void onCandleSelected(KCandleObj selectedObj);

	void onChartReset();

}
