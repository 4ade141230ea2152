/*
 * Maps a member level from 1 to 8 to what a level screen displays: a header circle colour, a badge
 * image and the text of the score range. Each lookup is a switch with a default for levels outside
 * what it handles. The class also opens the growth-value rules page in the common web screen.
 */
package com.quaberex.canary.common;

import android.content.Context;
import android.content.Intent;

import com.quaberex.canary.base.webview.CommonActivity;

import fullydar2018.quaberex.com.R;

public class Utils_levelCenter {

    /**
     * Returns the colour resource for levels 1 to 8. Any other level returns -1, which as an ARGB
     * int is opaque white.
     */
    public static   int getHeadCircleColor(Context context, int level){
        int color=-1;

        switch (level) {
            case 1:
                color = context.getResources().getColor(R.color.t1);
                 break;
            case 2:
                color = context.getResources().getColor(R.color.t2);
                break;
            case 3:
                color = context.getResources().getColor(R.color.t3);
                break;
            case 4:
                color = context.getResources().getColor(R.color.t4);
                break;
            case 5:
                color = context.getResources().getColor(R.color.t5);
                break;
            case 6:
                color = context.getResources().getColor(R.color.t6);
                break;
            case 7:
                color = context.getResources().getColor(R.color.t7);
                break;
            case 8:
                color = context.getResources().getColor(R.color.t8);
                break;
        }

        return color;

    }

  /**
   * Starts from the t1 badge, so level 1 and any level outside 2 to 8 both get t1.
   */
  public static int   getLevelMipmap(Context context, int level){
        int imageResourceID=R.mipmap.t1;

      switch (level) {
          case 2:
              imageResourceID = R.mipmap.t2;
              break;
          case 3:
              imageResourceID = R.mipmap.t3;
              break;
          case 4:
              imageResourceID = R.mipmap.t4;
              break;
          case 5:
              imageResourceID = R.mipmap.t5;
              break;
          case 6:
              imageResourceID = R.mipmap.t6;
              break;
          case 7:
              imageResourceID = R.mipmap.t7;
              break;
          case 8:
              imageResourceID = R.mipmap.t8;
              break;
      }

        return imageResourceID;


    }

    /**
     * Returns the score range text for a level; for example, level 3 gives "10000-199999". Levels
     * outside 1 to 8 give an empty string.
     */
    public static String getLevelScore(int level) {

        String levelExprence = "";

        switch (level) {
            case 1:
                levelExprence = "1-499";
                break;
            case 2:
                levelExprence = "500-9999";
                break;
            case 3:
                levelExprence = "10000-199999";
                break;
            case 4:
                levelExprence = "200000-699999";
                break;
            case 5:
                levelExprence = "700000-1499999";
                break;
            case 6:
                levelExprence = "1500000-3999999";
                break;
            case 7:
                levelExprence = "4000000-99999999";
                break;
            case 8:
                levelExprence = ">100000000";
                break;
        }


        return levelExprence;

    }



    /**
     * Opens a fixed rules page titled with the growthValue string. No NEW_TASK flag is set, so
     * context should be an Activity.
     */
    public static void GoToTaskCenterRule(Context context) {

        String url = "http://static.tradeapp.example/help/pages/xsxt/zh-CN/member.html";

        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("title", context.getString(R.string.growthValue));
        intent.putExtra("url", url);
        context.startActivity(intent);

    }



}
