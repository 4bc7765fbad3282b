// Stand-in for the android-wheel library's WheelAdapter: the items a WheelView shows.
package kankan.wheel.widget;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
