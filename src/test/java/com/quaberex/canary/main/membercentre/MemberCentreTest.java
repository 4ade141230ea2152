/*
 * Opens the member centre from the Me tab as the seed member and checks its header: current level,
 * growth still needed, next level, privilege lists with claims, the rules page and the all-levels
 * list. Data loads asynchronously, so each test pumps until the header row is drawn and filled
 * before asserting. The last test passes hand-made level beans to showUserLevel, which checks the
 * arithmetic and the top-level layout without the server.
 */
package com.quaberex.canary.main.membercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomeRun;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class MemberCentreTest extends HomeRun {
    /** The seed member has 12000 growth: V3, 188000 short of V4 (200000). */
    private static MemberBenefitsActivity centre() {
        login("13700000000", "abc123");
        MainActivity2 main = main();
        return open(main, me(main).findViewById(R.id.tv_levelcenter));
    }

    /**
     * The header is the first row of the recycler view and is null until the adapter has drawn it,
     * which the waits test for.
     */
    private static View header(Activity centre) {
        return ((RecyclerView) centre.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    @Test
    public void memberCentreShowsTheLevelAndClaimsAPrivilege() {
        MemberBenefitsActivity centre = centre();
        assertTrue(pump(15000, () -> header(centre) != null
                && text(header(centre), R.id.tv_currentLevelHint).equals(centre.getString(R.string.currentLevel, 3))));
        View header = header(centre);
        assertEquals(centre.getString(R.string.levelTips_str, "188000"), text(header, R.id.tv_tips));
        assertEquals("V4", text(header, R.id.tv_nextLevel));
        assertTrue(text(header, R.id.tv_percent).endsWith("%"));
        RecyclerView now = header.findViewById(R.id.recyclerView_currentLevel);
        // The current and next levels each list two privileges, and the first current one shows
        // the claim text.
        assertTrue(pump(15000, () -> now.getChildCount() == 2));
        assertEquals(2, ((RecyclerView) header.findViewById(R.id.recyclerView_nextLevel)).getChildCount());
        assertEquals(centre.getString(R.string.lingqu), text(now.getChildAt(0), R.id.tv_task));

        // Claiming the first privilege turns its label to claimed with a toast naming the package,
        // while the second stays claimable.
        now.getChildAt(0).findViewById(R.id.tv_task).performClick();
        assertTrue(pump(15000, () -> text(((RecyclerView) header(centre).findViewById(R.id.recyclerView_currentLevel))
                .getChildAt(0), R.id.tv_task).equals(centre.getString(R.string.yilingqu))));
        assertEquals(centre.getString(R.string.level_receive_success, "V3升级礼包"), ShadowToast.getTextOfLatestToast());
        assertEquals(centre.getString(R.string.lingqu), text(((RecyclerView) header(centre)
                .findViewById(R.id.recyclerView_currentLevel)).getChildAt(1), R.id.tv_task));
    }

    @Test
    public void allLevelsOpenAtTheNextLevelAndTheRulesPageOpens() {
        MemberBenefitsActivity centre = centre();
        assertTrue(pump(15000, () -> header(centre) != null && text(header(centre), R.id.tv_nextLevel).equals("V4")
                && ((RecyclerView) header(centre).findViewById(R.id.recyclerView_nextLevel)).getChildCount() > 0));
        header(centre).findViewById(R.id.tv_aboutupgrade).performClick();
        Intent rules = started(centre);
        assertEquals(CommonActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(centre.getString(R.string.growthValue), rules.getStringExtra("title"));
        // The growth-value rules open in CommonActivity with that title and a URL ending in
        // /member.html.
        assertTrue(rules.getStringExtra("url").endsWith("/member.html"));

        // Tapping the next level opens the all-levels list; its eight entries start at V4, whose
        // growth range is 200000 to 699999.
        AllLevelActivity all = open(centre, header(centre).findViewById(R.id.tv_nextLevel));
        RecyclerView levels = all.findViewById(R.id.recyclerview);
        waitFor("levels", () -> levels.getAdapter() != null && levels.getChildCount() > 0);
        assertEquals(8, levels.getAdapter().getItemCount());
        assertEquals("V4", text(levels.getChildAt(0), R.id.tv_level));
        assertEquals(all.getString(R.string.growthValue) + " 200000-699999", text(levels.getChildAt(0), R.id.tv_score));
    }

    /** Progress and the exp still needed come from the level's exp (needed for the next level); V8 has no next level. */
    @Test
    public void levelProgressAndTheTopLevel() {
        MemberBenefitsActivity centre = centre();
        assertTrue(pump(15000, () -> header(centre) != null && !text(header(centre), R.id.tv_percent).isEmpty()));
        centre.showUserLevel(new Gson().fromJson("{exp:600.4,level:{id:2,exp:10000}}", UserLeveBean.class));
        pump(200, () -> false);
        // With 600.4 exp against a level exp of 10000 the tip reads 10000 − 600.4 = 9399.6, and
        // level id 2 names the privileges of level 3 as next.
        assertEquals(centre.getString(R.string.levelTips_str, "9399.6"), text(header(centre), R.id.tv_tips));
        assertEquals(centre.getString(R.string.nextPrerogative, 3), text(header(centre), R.id.tv_nextTitle));
        // At level id 8 the details row hides, the V8 hint shows and the title switches to the
        // new-privilege text.
        centre.showUserLevel(new Gson().fromJson("{exp:1.5E8,level:{id:8,exp:100000000}}", UserLeveBean.class));
        pump(200, () -> false);
        assertEquals(View.GONE, header(centre).findViewById(R.id.ll_levelDetails).getVisibility());
        assertEquals(View.VISIBLE, header(centre).findViewById(R.id.tv_hint_v8).getVisibility());
        assertEquals(centre.getString(R.string.newPrerogative), text(header(centre), R.id.tv_nextTitle));
    }
}
