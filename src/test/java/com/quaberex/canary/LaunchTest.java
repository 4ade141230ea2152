package com.quaberex.canary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.guide.GuideActivity;
import com.quaberex.canary.main.MainActivity2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Main;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        AppRun.stopServer();
    }

    @Test
    public void launcherReachesMainScreenWithTheServersMarketList() {
        Activity guide = AppRun.next(AppRun.launch(), 20000);
        assertTrue(guide instanceof GuideActivity);
        AppRun.passGuide(guide);
        assertTrue(AppRun.next(guide, 5000) instanceof MainActivity2);
        List<String> symbols = new ArrayList<>();
        for (MarketDataBean bean : AppConstans.marketDataBeanList) {
            symbols.add(bean.getSymbol());
        }
        assertEquals(new ArrayList<>(Main.state.symbols.keySet()), symbols);
    }
}
