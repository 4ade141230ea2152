/*
 * Draws a level progress bar: a rounded track with a filled part, an optional two-circle dot near
 * the end of the fill, a bubble with a downward arrow above the fill end showing valueText, and
 * "LV n" / "LV n+1" labels at the two ends. onMeasure forces the height. onSizeChanged and
 * animateProgress place the track, inset on both sides by getBubbleOffset so the bubble and labels
 * fit inside the view. setLevelAndProgress clamps the progress to 0..100 and hands it to
 * animateProgress. animateProgress runs a ValueAnimator from 0 to the target, counts the numeric
 * value up in proportion, and invalidates on every frame. onDraw turns the current progress into
 * an x offset along the track, which every draw helper uses.
 */
package com.quaberex.canary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quaberex.canary.common.LogUtil_;

import fullydar2018.quaberex.com.R;

import java.text.NumberFormat;

import unnamed.CrashReporter;

/**
 * 经验值进度条
 */
public class IndicatorProgressBar extends View {
  //background
  private RectF backgroundRect;
  /**
   * Color of the unfilled track, drawn under the filled part.
   */
  private int progressBackgroundColor;
  //progress
  private RectF progressRect;
  private int progressColor;

  //indicator
  private Paint paint;
  private TextPaint valueTextPaint;
  private TextPaint levelTextPaint;
  //indicator circle
  private float dotRadius;
  private int dotOuterColor;
  private int dotInnerColor;
  private boolean showDot;

  //indicator bubble
  private int bubbleCorner;
  /**
   * Half the current bubble width. updateBubbleSize overwrites it, so the initial 30 is replaced
   * during initPaints.
   */
  private float halfBubbleMin = 30;
  private int minBubbleWidth;
  private RectF bubbleRect;
  private int arrowColor;
  /**
   * Space on each side of the value text inside the bubble.
   */
  private int bubblePadding = dpToPx(5);
  private int bubbleWidth;
  private int bubbleHeight;
  private Path arrowPath;

  //level
  private float labelWidth;
  private int levelTextColor;
  private float labelPadding;

  /**
   * Replaced in readAttributes, where the attribute's fallback is 1500ms.
   */
  private long animDuration = 1000L;
  private ValueAnimator animator;

  /**
   * Progress is a fraction of this value, so 40 means 40% of the track.
   */
  private float maxProgress = 100f;
  private int barHeight;
  private int cornerRadius;
  /**
   * Diameter of the outer dot and the height of the band the bar is centered in.
   */
  private int indicatorSize;
  private int bottomSpacing = dpToPx(3);
  /**
   * The dot is centered this far to the left of the fill end.
   */
  private float dotOffset;
  private int arrowHeight;

  private int valueTextColor;
  private int valueTextSize;
  /**
   * Extra space under the bar when the level text is taller than indicatorSize: half the
   * difference, so the text is not clipped at the bottom.
   */
  private float edgeOffset;
  private int level = 0;
  /**
   * Text in the bubble. animateProgress parses it as a long and rewrites it on every frame.
   */
  private String valueText = "0";

  /**
   * Progress currently drawn, from 0 to 100. It changes on every animation frame.
   */
  private int progress = 0;

  public IndicatorProgressBar(Context context) {
    super(context);
    this.readAttributes(context, null);
    this.initPaints();
  }

  public IndicatorProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.readAttributes(context, attrs);
    this.initPaints();
  }

  public IndicatorProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.readAttributes(context, attrs);
    this.initPaints();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // With null attrs the defaults below are used. The TypedArray is recycled in finally, even if
    // a read throws.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressBar);

    try {
      progressBackgroundColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_b_progressBackgroundColor, Color.parseColor("#FCDAC0"));
      progressColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_d_progressColor, Color.parseColor("#FF7E00"));
      dotInnerColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_c_dotInnerColor, Color.WHITE);
      valueTextColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_e_valueTextColor, Color.WHITE);
      animDuration = attributes.getInt(R.styleable.IndicatorProgressBar_ipb_f_animDuration, 1500);
      // The fallback is 5 raw pixels, not dp.
      barHeight = attributes.getDimensionPixelSize(R.styleable.IndicatorProgressBar_ipb_l_barHeight, 5);
      valueTextSize = attributes.getDimensionPixelSize(R.styleable.IndicatorProgressBar_ipb_n_valueTextSize, spToPx(10));
      // indicatorSize and cornerRadius default from barHeight, so barHeight has to be read first.
      indicatorSize = attributes.getDimensionPixelSize(R.styleable.IndicatorProgressBar_ipb_h_indicatorSize, barHeight);
      dotOuterColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_g_dotOuterColor, Color.parseColor("#EE888D9C"));
      progress = attributes.getInteger(R.styleable.IndicatorProgressBar_ipb_k_progress, 0);
      showDot = attributes.getBoolean(R.styleable.IndicatorProgressBar_ipb_i_showDot, true);
      cornerRadius = attributes.getDimensionPixelOffset(R.styleable.IndicatorProgressBar_ipb_m_cornerRadius, barHeight / 2);
      arrowColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_a_arrowColor,
          getResources().getColor(R.color.y_FE9400));
      levelTextColor = attributes.getColor(R.styleable.IndicatorProgressBar_ipb_j_levelTextColor,
          Color.parseColor("#FD8705"));
    } finally {
      attributes.recycle();
    }
  }

  private void initPaints() {
    backgroundRect = new RectF();
    progressRect = new RectF();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setStyle(Paint.Style.FILL);

    valueTextPaint = new TextPaint();
    valueTextPaint.setAntiAlias(true);
    valueTextPaint.setDither(true);
    valueTextPaint.setColor(valueTextColor);
    valueTextPaint.setTextSize(valueTextSize);

    //indicator
    dotRadius = indicatorSize / 2 * 0.5f; //dot size corresponds to indicator size
    bubbleHeight = dpToPx(20);
    minBubbleWidth = dpToPx(40);
    // Has to run after the value paint gets its text size, because it measures valueText with that
    // paint.
    updateBubbleSize();
    bubbleCorner = 5;
    arrowHeight = dpToPx(5);

    arrowPath = new Path();
    bubbleRect = new RectF();
    //level
    levelTextPaint = new TextPaint();
    levelTextPaint.setAntiAlias(true);
    levelTextPaint.setDither(true);
    levelTextPaint.setTextSize(spToPx(12));
    levelTextPaint.setColor(levelTextColor);
    labelPadding = dpToPx(7);
    // Horizontal space kept at each end of the track for a label, sized for a two-digit level.
    labelWidth = levelTextPaint.measureText("LV00") + labelPadding;
    float textHeight = measureTextHeight(levelTextPaint);
    // For example, a 20px text height with indicatorSize 10 gives edgeOffset 5.
    if (textHeight <= indicatorSize) {
      edgeOffset = 0;
    } else {
      edgeOffset = (textHeight - indicatorSize) / 2;
    }
    dotOffset = dpToPx(10);
  }

  private float measureTextHeight(TextPaint textPaint) {
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    return metrics.descent - metrics.ascent;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is forced to EXACTLY the bubble, indicator band, bottom spacing and edgeOffset,
    // whatever the layout asked for. Vertical padding is not added.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (bubbleHeight + indicatorSize + bottomSpacing + edgeOffset), MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The track is centered vertically in the indicator band above the bottom padding and
    // edgeOffset. It is inset horizontally by the bubble offset so a bubble centered on either end
    // stays inside the view.
    backgroundRect.set(getPaddingLeft() + getBubbleOffset(),
        getHeight() - getPaddingBottom() - indicatorSize / 2 - barHeight / 2 - edgeOffset,
        getWidth() - getPaddingRight() - getBubbleOffset(),
        getHeight() - getPaddingBottom() - (indicatorSize - barHeight) / 2 - edgeOffset);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Pixels from the track's left edge: a 300px-wide track at progress 40 gives 120.
    float progressX = backgroundRect.width() * (progress / maxProgress);
    drawProgressBar(canvas, progressX);
    drawDot(canvas, progressX);
    drawArrow(canvas, progressX);
    drawValueText(canvas, progressX);
    drawLevel(canvas);
  }

  //绘制两端的等级
  private void drawLevel(Canvas canvas) {
    // Resets the size every draw, because the call further down leaves the paint at 9sp for the
    // digits.
    levelTextPaint.setTextSize(spToPx(12));
    // The vertical center of the bar: its bottom edge raised by half the bar height.
    float baselineY = getHeight() - getPaddingBottom() - (indicatorSize - barHeight) / 2 - edgeOffset - barHeight / 2;
    float textY = getTextBaselineY(levelTextPaint, baselineY);
    float lvOffset = labelWidth - levelTextPaint.measureText("LV0");
    // The number is drawn in 9sp right after "LV" at its measured 12sp width. The right-hand label
    // shows level + 1.
    float lv = levelTextPaint.measureText("LV");
    canvas.drawText("LV", getPaddingLeft() + lvOffset - labelPadding, textY, levelTextPaint);
    canvas.drawText("LV", getWidth() - labelWidth + labelPadding, textY, levelTextPaint);
    levelTextPaint.setTextSize(spToPx(9));
    canvas.drawText(String.valueOf(level), lvOffset + getPaddingLeft() + lv - labelPadding, textY, levelTextPaint);
    canvas.drawText(String.valueOf(level + 1), lv + (getWidth() - labelWidth + labelPadding), textY, levelTextPaint);
  }

  private void drawValueText(Canvas canvas, float progressX) {
    // The bubble body spans from 0 to bubbleHeight minus arrowHeight, so the text is centered on
    // half of that.
    int baselineY = (bubbleHeight - arrowHeight) / 2;
    float textWidth = valueTextPaint.measureText(valueText);
    //valueTextPaint recalculation baseline
    float textY = getTextBaselineY(valueTextPaint, baselineY);
    // Centered horizontally on the fill end, shifted by the same offset as the bubble and the
    // track.
    canvas.drawText(valueText, progressX - textWidth / 2 + getBubbleOffset(), textY, valueTextPaint);
  }

  //绘制气泡和箭头
  private void drawArrow(Canvas canvas, float progressX) {
    // Clears the previous frame's shapes so the bubble and arrow are not added on top of old ones.
    arrowPath.rewind();
    //draw arrow
    int baseLine = bubbleHeight - arrowHeight;
    // The bubble body is centered on the fill end and sits above the arrow tip.
    bubbleRect.set(progressX - bubbleWidth / 2 + getBubbleOffset(),
        0,
        progressX + bubbleWidth / 2 + getBubbleOffset(),
        baseLine);
    arrowPath.addRoundRect(bubbleRect, bubbleCorner, bubbleCorner, Path.Direction.CCW);

    paint.setColor(arrowColor);
    // Dividing by cos 60° doubles the height, so an arrowHeight of 10 gives a half-width of 20 and
    // a base 40px wide.
    double arrowHalfWidth = arrowHeight / Math.cos(Math.toRadians(60));
    float startX = (float) (progressX - arrowHalfWidth + getBubbleOffset());
    float startY = baseLine;
    float middleX = progressX + getBubbleOffset();
    float middleY = baseLine + arrowHeight;
    float endX = (float) (progressX + arrowHalfWidth + getBubbleOffset());
    float endY = baseLine;
    arrowPath.moveTo(startX, startY);
    arrowPath.lineTo(middleX, middleY);
    arrowPath.lineTo(endX, endY);
    arrowPath.close();
    // The bubble and the arrow are in one path and filled together with arrowColor.
    canvas.drawPath(arrowPath, paint);
  }

  // compute the text baseline that vertically centers the text on the given Y
  private float getTextBaselineY(TextPaint textPaint, float startPosY) {
    // Centers the text on startPosY. With ascent -30 and descent 8, the height is 38, the text
    // bottom is y+19 and the baseline is y+11.
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    float textHeight = metrics.descent - metrics.ascent;
    float textBottom = (startPosY) + textHeight / 2;
    return textBottom - metrics.descent;
  }

  private void drawProgressBar(Canvas canvas, float progressX) {
    paint.setColor(progressBackgroundColor);
    canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

    // The fill runs from the track's left edge to progressX and uses the same corner radius as the
    // track drawn beneath it.
    progressRect.set(backgroundRect.left, backgroundRect.top, backgroundRect.left + progressX,
        backgroundRect.bottom);
    paint.setColor(progressColor);
    canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
  }

  private void drawDot(Canvas canvas, float progressX) {
    if (showDot) {
      paint.setColor(dotOuterColor);
      // Both circles share the center of the indicator band. The outer one has radius
      // indicatorSize/2 and the inner one has dotRadius.
      canvas.drawCircle(progressX - dotOffset + getBubbleOffset(),
          getHeight() - getPaddingBottom() - indicatorSize / 2 - edgeOffset,
          indicatorSize / 2,
          paint);

      paint.setColor(dotInnerColor);
      canvas.drawCircle(progressX - dotOffset + getBubbleOffset(),
          getHeight() - getPaddingBottom() - indicatorSize / 2 - edgeOffset,
          dotRadius,
          paint);
    }
  }

  /**
   * @param progress progress
   * @param value    value
   * @param level    level
   */

  public void setLevelAndProgress(int progress, String value, int level) {
    // The level is stored at once, so the labels change on the next draw. Progress 150 becomes
    // 100, and -5 becomes 0.
    this.level = level;
    if (progress > maxProgress) {//when higher than the maximum value,Show maximum
      progress = (int) maxProgress;
    } else if (progress < 0) {
      progress = 0;
    }
    animateProgress(progress, value);
  }

  private void animateProgress(final int progress, String textValue) {
    valueText = textValue;
    // Bubble width comes from the final text and is not recomputed per frame. The track then has
    // to be re-inset because the bubble offset may have changed.
    updateBubbleSize();
    float bubbleOffset = getBubbleOffset();
    backgroundRect.set(getPaddingLeft() + bubbleOffset,
        getHeight() - getPaddingBottom() - indicatorSize / 2 - barHeight / 2 - edgeOffset,
        getWidth() - getPaddingRight() - bubbleOffset,
        getHeight() - getPaddingBottom() - (indicatorSize - barHeight) / 2 - edgeOffset);
    long value = 0L;
    // A value that is not numeric is reported and treated as 0, so the bubble shows 0 on every
    // frame.
    try {
      value = Long.parseLong(valueText);
    } catch (NumberFormatException e) {
      CrashReporter.report(e);
    }

    // end() jumps the previous animation to its final values before the new one replaces it.
    if (null != animator && animator.isRunning()) {
      animator.end();
    }
    final long finalValue = value;
    // With a single value and no target object, the animation runs from 0 up to progress.
    animator = ValueAnimator.ofInt(progress);
    animator.setDuration(animDuration);
    animator.setRepeatCount(0);
    animator.setInterpolator(new AccelerateDecelerateInterpolator());
    animator.addUpdateListener(animation -> {
      int animatedProgress = (int) animation.getAnimatedValue();
      double resultDoubleValue;
      // Progress 0 would divide by zero, so the full value is shown directly. Otherwise the value
      // scales with the frame: 500 at target 80 shows 250 when the frame is at 40.
      if (progress == 0) {
        resultDoubleValue = finalValue;
      } else {
        resultDoubleValue = Math.round(finalValue * ((double) animatedProgress / progress));
      }
      LogUtil_.i("IndicatorProgressBar", "value:  " + resultDoubleValue);
      NumberFormat numberFormat = NumberFormat.getInstance();
      // Grouping is off, so 1200 shows as "1200" instead of "1,200". The rounded double prints
      // with no decimals.
      numberFormat.setGroupingUsed(false);
      valueText = numberFormat.format(resultDoubleValue);
      // The lambda's progress parameter shadows the field, so the field is set through the outer
      // instance.
      IndicatorProgressBar.this.progress = animatedProgress;
      invalidate();
    });
    animator.start();
  }

  private float getBubbleOffset() {
    // The track ends must be inset by whichever is larger, the label width or half the bubble, so
    // both fit at either end.
    return Math.max(labelWidth, halfBubbleMin);
  }

  private void updateBubbleSize() {
    // Text narrower than minBubbleWidth still gets the minimum width, plus padding on both sides.
    if (valueTextPaint.measureText(valueText) < minBubbleWidth) {
      bubbleWidth = minBubbleWidth + (bubblePadding * 2);
    } else {
      bubbleWidth = (int) valueTextPaint.measureText(valueText) + (bubblePadding * 2);
    }

    halfBubbleMin = bubbleWidth / 2;
  }

  /**
   * Handling sudden exit of animation
   */
  @Override
  protected void onDetachedFromWindow() {
    // Cancelling on detach stops frame updates from invalidating a view that is no longer
    // attached.
    if (null != animator && animator.isRunning()) {
      animator.cancel();
      animator = null;
    }
    super.onDetachedFromWindow();
  }

  private int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }

  private int spToPx(int sp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
  }

  @Nullable
  @Override
  protected Parcelable onSaveInstanceState() {
    // Only progress is saved alongside the parent state. level and valueText keep whatever the
    // view holds until setLevelAndProgress is called again.
    Bundle bundle = new Bundle();
    bundle.putParcelable("data", super.onSaveInstanceState());
    bundle.putInt("progress", progress);
    return bundle;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    Bundle bundle = (Bundle) state;
    Parcelable data = bundle.getParcelable("data");
    // Assumes the state is the Bundle built in onSaveInstanceState.
    progress = bundle.getInt("progress");
    super.onRestoreInstanceState(data);
  }
}
