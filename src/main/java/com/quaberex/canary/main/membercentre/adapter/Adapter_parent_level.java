/*
 * Shows the member level page as a single card built from three separately supplied pieces of
 * data: the user's level and experience, the user's current and next privileges, and the list of
 * all levels that is passed on to AllLevelActivity. setLevelBean and setPrerogativeBean refresh
 * the card. setLevelCenterList does not, because that list is only read when a level link is
 * tapped. onBindViewHolder fills the header and progress from the level bean and hands each
 * privilege list to its own nested Adapter_child_level. Either bean may still be null at bind
 * time, and its part of the card is then left as it was.
 */
package com.quaberex.canary.main.membercentre.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaberex.canary.bean.LevelCenterBean;
import com.quaberex.canary.bean.MT4Users;
import com.quaberex.canary.bean.UserLeveBean;
import com.quaberex.canary.bean.UserPrerogativeBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.common.Utils;
import com.quaberex.canary.common.Utils_levelCenter;
import com.quaberex.canary.main.membercentre.AllLevelActivity;
import com.quaberex.canary.widget.CircleImageView;
import com.quaberex.canary.widget.IndicatorProgressBar;

import fullydar2018.quaberex.com.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_parent_level extends RecyclerView.Adapter {

    private Context context;

    public Adapter_parent_level(Context context) {
        this.context = context;
        // The pattern "#" formats with no fraction digits. For example, 1234.6 shows as "1235"
        // under DecimalFormat's default HALF_EVEN rounding.
        decimalFormat = new DecimalFormat("#");
    }

    private UserPrerogativeBean prerogativeBean;
    private UserLeveBean levelBean;
    private ArrayList<LevelCenterBean> levelCenterList;
    private final DecimalFormat decimalFormat;

    public void setPrerogativeBean(UserPrerogativeBean prerogativeBean) {
        this.prerogativeBean = prerogativeBean;
        notifyDataSetChanged();
    }

    public void setLevelCenterList(List<LevelCenterBean> dataList) {
        // The list is copied into an ArrayList because putParcelableArrayListExtra needs one. A
        // null dataList throws in the ArrayList constructor.
        levelCenterList = new ArrayList<>(dataList);
    }

    public void setLevelBean(UserLeveBean levelBean) {
        this.levelBean = levelBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder_normal onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.center_grade_parent_item, viewGroup, false);
        return new ViewHolder_normal(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder_normal holder = (ViewHolder_normal) viewHolder;
        // Without a level, the header and progress views keep what the layout or an earlier bind
        // set.
        if (levelBean != null && levelBean.getLevel() != null) {
            MT4Users user = levelBean.getUser();
            if (user != null && user.getCircleUserInfo() != null) {
                String headImage = user.getCircleUserInfo().getImage();
                Utils.loadCircleImage(context, headImage, R.mipmap.img_me_headimage_default, R.mipmap.img_me_headimage_default, holder.ivHead);
            }
            int currentLevel = levelBean.getLevel().getId();
            holder.ivHead.setBorderColor(Utils_levelCenter.getHeadCircleColor(context, currentLevel));
            holder.ivLevel.setImageResource(Utils_levelCenter.getLevelMipmap(context, currentLevel));
            holder.tvCurrentLevelHint.setText(context.getString(R.string.currentLevel, currentLevel));
            String beatPeople = levelBean.getBeatPeople();
            holder.tvPercent.setText(beatPeople);

            // Any level other than 8 takes the progress branch, which points at currentLevel + 1.
            if (currentLevel == 8) {
                //v8最高级别
                holder.llLevelDetails.setVisibility(View.GONE);
                holder.llLevelv7.setVisibility(View.GONE);
                holder.tvHintV8.setVisibility(View.VISIBLE);
                holder.tvNextTitle.setText(R.string.newPrerogative);
            } else {
                holder.llLevelDetails.setVisibility(View.VISIBLE);
                holder.llLevelv7.setVisibility(View.VISIBLE);
                holder.tvHintV8.setVisibility(View.GONE);
                double oneFullLevelExp = levelBean.getLevel().getExp();
                double totalExp = levelBean.getExp();
                // The quotient of totalExp by the level's exp is scaled by 100 and then truncated
                // by the int cast, so 0.257 becomes 25.
                int levelProgress = (int) (NumberUtils.divide_down(totalExp, oneFullLevelExp) * 100);
                NumberFormat nf = NumberFormat.getInstance();
                //设置是否使用分组
                nf.setGroupingUsed(false);

                // Grouping is off, so with a level exp of 12000 and a user exp of 250 the
                // remaining exp reads "11750" rather than "11,750".
                String tipsStr = context.getString(R.string.levelTips_str, (nf.format((oneFullLevelExp - totalExp))));
                holder.tvTips.setText(tipsStr);
                holder.tvNextLevel.setText(context.getString(R.string.levelId, currentLevel + 1));
                // The bar gets the truncated percent, the total exp with no decimals, and the
                // current level.
                holder.ipb.setLevelAndProgress(levelProgress, decimalFormat.format(totalExp), currentLevel);
                holder.tvNextTitle.setText(context.getString(R.string.nextPrerogative, currentLevel + 1));
                // The listener captures currentLevel, so tapping the next-level label opens
                // AllLevelActivity at currentLevel + 1.
                holder.tvNextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAllLevelActivity(currentLevel + 1);
                    }
                });


            }
        }
        // Each privilege list gets a new nested adapter on every bind. The current list uses
        // privilege mode (powers null), and the next list uses powers mode, which matches the
        // child adapter's rule that exactly one list is non-null.
        if (prerogativeBean != null) {
            List<UserPrerogativeBean.NowBean> now = prerogativeBean.getNow();
            if (now != null && now.size() > 0) {
                holder.llMyPrivilege.setVisibility(View.VISIBLE);
                holder.recyclerViewCurrentLevel.setAdapter(new Adapter_child_level(context, null, now));
            } else {
                // A null or empty current list hides the whole my-privilege block.
                holder.llMyPrivilege.setVisibility(View.GONE);
            }

            List<LevelCenterBean.PowersBean> next = prerogativeBean.getNext();
            // When next is null or empty, the next-level list and both links keep any adapter and
            // listeners from an earlier bind.
            if (next != null && next.size() > 0) {
                holder.recyclerViewNextLevel.setAdapter(new Adapter_child_level(context, next, null));
                holder.tvAllprivilege.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAllLevelActivity(1);
                    }
                });
                holder.tvAboutupgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils_levelCenter.GoToTaskCenterRule(context);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one card, and its content depends only on the beans, never on
        // position.
        return 1;
    }

    /**
     * Opens AllLevelActivity with the full level list under "data" and the level to show first
     * under "level".
     */
    private void startAllLevelActivity(int startLevel) {
        Intent intent = new Intent(context, AllLevelActivity.class);
        intent.putParcelableArrayListExtra("data", levelCenterList);
        intent.putExtra("level", startLevel);
        context.startActivity(intent);
    }

    /**
     * An inner class, so it can use the adapter's context to build the nested lists' layout
     * managers.
     */
    public class ViewHolder_normal extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.iv_level)
        ImageView ivLevel;
        @BindView(R.id.tv_currentLevelHint)
        TextView tvCurrentLevelHint;
        @BindView(R.id.ll_levelDetails)
        LinearLayout llLevelDetails;
        @BindView(R.id.ipb)
        IndicatorProgressBar ipb;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_nextLevel)
        TextView tvNextLevel;
        @BindView(R.id.recyclerView_currentLevel)
        RecyclerView recyclerViewCurrentLevel;
        @BindView(R.id.tv_aboutupgrade)
        TextView tvAboutupgrade;
        @BindView(R.id.recyclerView_nextLevel)
        RecyclerView recyclerViewNextLevel;
        @BindView(R.id.tv_allprivilege)
        TextView tvAllprivilege;
        @BindView(R.id.tv_percent)
        TextView tvPercent;
        @BindView(R.id.ll_levelv7)
        LinearLayout llLevelv7;
        @BindView(R.id.tv_hint_v8)
        TextView tvHintV8;
        @BindView(R.id.tv_nextTitle)
        TextView tvNextTitle;
        @BindView(R.id.ll_myPrivilege)
        LinearLayout llMyPrivilege;

        public ViewHolder_normal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Auto-measure lets each nested list size itself to its content inside the parent
            // card.
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerViewCurrentLevel.setLayoutManager(linearLayoutManager);
            LinearLayoutManager nextManager = new LinearLayoutManager(context);
            nextManager.setAutoMeasureEnabled(true);
            recyclerViewNextLevel.setLayoutManager(nextManager);
        }
    }

}
