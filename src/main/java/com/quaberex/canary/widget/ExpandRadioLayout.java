/*
 * A fixed-height white row that inflates the item_recharge layout into itself and shows a title, a
 * subtitle, a logo and a CheckBox that mirrors the row's own checked state. A tap runs
 * performClick, then toggle, then setChecked. toggle only ever turns the row on, so the row
 * behaves like a radio button, and unchecking has to come from an explicit setChecked(false).
 * setChecked keeps the CheckBox in step and notifies the listeners, with a guard against nested
 * notification. The checked flag survives instance-state save and restore through SavedState.
 */
package com.quaberex.canary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberex.canary.common.Utils;

import fullydar2018.quaberex.com.R;

import unnamed.DensityUtil;

public class ExpandRadioLayout extends RelativeLayout implements
		Checkable {
	private boolean checked;
	/**
	 * True only while listeners are being called. A setChecked made from inside a callback still
	 * updates the state and the box, but it does not start a second round of callbacks.
	 */
	private boolean dispatchingChange;
	private OnCheckedChangeWidgetListener onCheckedChangeListener;
	/**
	 * Set only through the package-private setter below, so only code in this package can register
	 * it.
	 */
	private OnCheckedChangeWidgetListener onCheckedChangeWidgetListener;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView logoView;
	private CheckBox checkBox;

	public interface OnCheckedChangeWidgetListener {
		void onCheckedChanged(ExpandRadioLayout view, boolean isChecked);
	}

	public ExpandRadioLayout(Context context) {
		super(context);
		this.initViews(context);
	}

	public ExpandRadioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public ExpandRadioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}

	/**
	 * 初始化控件数据
	 *
	 * @param context
	 */
	private void initViews(Context context) {
		// 设置背景为白色
		this.setBackgroundColor(Color.WHITE);
		// 导入布局
		LayoutInflater.from(context).inflate(R.layout.item_recharge, this, true);
		// 设置宽高
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						42f, getResources().getDisplayMetrics())));
		// 15dp of padding on the left and 18dp on the right, with no vertical padding because the
		// height is fixed at 42dp just above.
		this.setPadding(DensityUtil.dpToPx(context, 15f), 0, DensityUtil.dpToPx(context, 18f), 0);

		// 点击效果
		this.setClickable(true);
		titleView = findViewById(R.id.tv_title);
		subtitleView = findViewById(R.id.tv_des);
		logoView = findViewById(R.id.iv_logo);
		checkBox = findViewById(R.id.cb);
		// The box is for display only. Taps must reach the row so that performClick drives the
		// state, not the box's own toggling.
		checkBox.setClickable(false);
	}

	@Override
	public void toggle() {
		// 当前为未选择状态时设置选中
		if (!this.isChecked()) {
			// This branch runs only when the row is unchecked, so !checked is always true here.
			// Toggling can check the row but never uncheck it.
			this.setChecked(!checked);
		}
	}

	@Override
	public boolean performClick() {
		// Toggling before super.performClick means any OnClickListener already sees the new state.
		this.toggle();
		final boolean handled = super.performClick();
		// View.performClick returns true, and plays the click sound itself, only when an
		// OnClickListener is set. This fallback makes an unhandled tap sound too.
		if (!handled) {
			playSoundEffect(SoundEffectConstants.CLICK);
		}
		return handled;
	}

	@ViewDebug.ExportedProperty
	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 设置选中或取消选中
	 *
	 * @param checked
	 */
	@Override
	public void setChecked(boolean checked) {
		// Setting the same value again is a no-op, so repeated calls never fire the listeners
		// twice.
		if (this.checked != checked) {
			this.checked = checked;
			// Both the selected and checked states are set, so the box's drawable updates whether
			// its selector keys on state_selected or state_checked.
			checkBox.setSelected(this.checked);
			checkBox.setChecked(this.checked);
			checkBox.refreshDrawableState();
			if (!dispatchingChange) {
				dispatchingChange = true;
				if (onCheckedChangeListener != null) {
					// view改变时回调
					onCheckedChangeListener.onCheckedChanged(this, this.checked);
				}
				if (onCheckedChangeWidgetListener != null) {
					onCheckedChangeWidgetListener.onCheckedChanged(this,
							this.checked);
				}
				dispatchingChange = false;
			}
		}
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		// A null or empty title leaves the previous text in place rather than clearing it. setLogo
		// and setSubtitle follow the same rule.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置logo
	 *
	 * @param logoUrl
	 */
	public void setLogo(String logoUrl) {
		if (!TextUtils.isEmpty(logoUrl)) {
			Utils.loadImage(getContext(), logoUrl, logoView);
		}
	}

	/**
	 * 设置描述文字
	 *
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
		if (!TextUtils.isEmpty(subtitle)) {
			subtitleView.setText(subtitle);
		}
	}

	void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
		this.onCheckedChangeWidgetListener = listener;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Force our ancestor class to save its state
		Parcelable superState = super.onSaveInstanceState();
		// Wraps the parent's state so that View's own saved data is restored alongside the checked
		// flag.
		SavedState ss = new SavedState(superState);

		ss.checked = isChecked();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState here. Restoring goes through setChecked,
		// so the listeners fire when the restored value differs from the current one.
		SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());
		setChecked(ss.checked);
		requestLayout();
	}



	static class SavedState extends BaseSavedState {
		boolean checked;

		/**
		 * Constructor called from {@link ExpandRadioLayout#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		private SavedState(Parcel in) {
			super(in);
			// Reads back the boxed Boolean written by writeValue. It must come after the parent's
			// data, in the same order as writeToParcel.
			checked = (Boolean) in.readValue(null);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeValue(checked);
		}

		@Override
		public String toString() {
			return "CompoundButton.SavedState{"
					+ Integer.toHexString(System.identityHashCode(this))
					+ " checked=" + checked + "}";
		}

		/**
		 * Parcelable requires this static CREATOR so the system can rebuild the saved state from a
		 * Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}


		};
	}

	/**
	 * 设置logo是否可用，不可用时显示为灰色
	 *
	 * @param enable
	 */
	public void setLogoEnable(boolean enable) {
		if (enable) {
			// 清除过滤器
			logoView.clearColorFilter();
		} else {
			ColorMatrix matrix = new ColorMatrix();
			// A saturation of 0 turns the logo grayscale.
			matrix.setSaturation(0);
			logoView.setColorFilter(new ColorMatrixColorFilter(matrix));
		}
		checkBox.setEnabled(enable);
		// A disabled view does not perform clicks on touch, so the row cannot be checked by
		// tapping while it is disabled.
		setEnabled(enable);
	}

}
