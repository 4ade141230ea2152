/*
 * Drives the app from its launcher intent through the guide screen to MainActivity2. It then
 * checks the market list the app stored in AppConstans against the symbols held in stubserver's
 * Main.state.
 */
package com.quaberex.canary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.guide.GuideActivity;
import com.quaberex.canary.main.MainActivity2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Main;

public class LaunchTest extends AppRun {
    @Test
    public void launcherReachesMainScreenWithTheServersMarketList() {
        Activity guide = next(launch());
        assertTrue(guide instanceof GuideActivity);
        passGuide(guide);
        assertTrue(next(guide) instanceof MainActivity2);
        List<String> symbols = new ArrayList<>();
        for (MarketDataBean bean : AppConstans.marketDataBeanList) {
            symbols.add(bean.getSymbol());
        }
        // Both sides are lists, so order counts: the beans must arrive in the same order as the
        // keys of Main.state.symbols.
        assertEquals(new ArrayList<>(Main.state.symbols.keySet()), symbols);
    }
}
