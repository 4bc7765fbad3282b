package com.st.yjb.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 为控件加上按下时的视觉反馈。每个监听器在 ACTION_DOWN 时改变外观，在 ACTION_UP 或 ACTION_CANCEL 时恢复，
 * 并且总是返回 false，不消费触摸事件，所以控件上的 OnClickListener 或 android:onClick 照常生效。
 * 传入 null 时什么也不做。
 */
public class TouchViewUtils {

	/** 按下时的透明度 */
	private static final float PRESSED_ALPHA = 0.6f;

	/** 按下时叠加在背景或图片上的阴影 */
	private static final int SHADOW_COLOR = Color.argb(0x66, 0, 0, 0);

	/** 按下时的背景色 */
	private static final int PRESSED_BACKGROUND = Color.argb(0x55, 0x99, 0x99, 0x99);

	/**
	 * 按下时半透明（用于按钮和文字）
	 */
	public void setViewListener(View view) {
		if (view != null) {
			view.setOnTouchListener(new AlphaTouchListener());
		}
	}

	/**
	 * 按下时在背景上加一层阴影；ImageView 的图片也加阴影；没有背景的其他控件改为半透明
	 */
	public void setViewShadowListener(View view) {
		if (view != null) {
			view.setOnTouchListener(new ShadowTouchListener());
		}
	}

	/**
	 * 按下时换成高亮的背景色，松开后恢复原来的背景
	 */
	public void setViewColorListener(View view) {
		if (view != null) {
			view.setOnTouchListener(new ColorTouchListener());
		}
	}

	/**
	 * 按下时在图片上加一层阴影
	 */
	public void setImageViewShadowListener(ImageView imageView) {
		if (imageView != null) {
			imageView.setOnTouchListener(new ImageShadowTouchListener());
		}
	}

	private static boolean isRelease(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
	}

	private static boolean isPress(MotionEvent event) {
		return (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN;
	}

	private static class AlphaTouchListener implements View.OnTouchListener {
		private boolean pressed;
		private float alpha = 1f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isPress(event) && !pressed) {
				pressed = true;
				alpha = v.getAlpha();
				v.setAlpha(alpha * PRESSED_ALPHA);
			} else if (isRelease(event) && pressed) {
				pressed = false;
				v.setAlpha(alpha);
			}
			return false;
		}
	}

	private static class ShadowTouchListener implements View.OnTouchListener {
		private boolean pressed;
		private float alpha = 1f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isPress(event) && !pressed) {
				pressed = true;
				Drawable background = v.getBackground();
				if (background != null) {
					// mutate 使同一资源的其他控件不受影响
					background.mutate().setColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
				}
				if (v instanceof ImageView) {
					((ImageView) v).setColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_ATOP);
				} else if (background == null) {
					alpha = v.getAlpha();
					v.setAlpha(alpha * PRESSED_ALPHA);
				}
			} else if (isRelease(event) && pressed) {
				pressed = false;
				Drawable background = v.getBackground();
				if (background != null) {
					background.clearColorFilter();
					v.invalidate();
				}
				if (v instanceof ImageView) {
					((ImageView) v).clearColorFilter();
				} else if (background == null) {
					v.setAlpha(alpha);
				}
			}
			return false;
		}
	}

	private static class ColorTouchListener implements View.OnTouchListener {
		private boolean pressed;
		private Drawable original;
		private int left, top, right, bottom;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isPress(event) && !pressed) {
				pressed = true;
				original = v.getBackground();
				left = v.getPaddingLeft();
				top = v.getPaddingTop();
				right = v.getPaddingRight();
				bottom = v.getPaddingBottom();
				v.setBackgroundColor(PRESSED_BACKGROUND);
				v.setPadding(left, top, right, bottom);
			} else if (isRelease(event) && pressed) {
				pressed = false;
				// 换回原来的背景会套用它自带的内边距，所以再设回原有的内边距
				v.setBackgroundDrawable(original);
				v.setPadding(left, top, right, bottom);
				original = null;
			}
			return false;
		}
	}

	private static class ImageShadowTouchListener implements View.OnTouchListener {
		private boolean pressed;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isPress(event) && !pressed) {
				pressed = true;
				((ImageView) v).setColorFilter(SHADOW_COLOR, PorterDuff.Mode.SRC_ATOP);
			} else if (isRelease(event) && pressed) {
				pressed = false;
				((ImageView) v).clearColorFilter();
			}
			return false;
		}
	}
}
