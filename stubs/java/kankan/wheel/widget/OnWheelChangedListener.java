// Stand-in for the android-wheel library's OnWheelChangedListener: told when the current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** oldValue and newValue are item indexes. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
