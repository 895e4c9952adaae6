// Stand-in for com.contrarywind.adapter.WheelAdapter (Android-PickerView wheelview, library not served here): only the members this app calls.
package com.contrarywind.adapter;

/**
 * The entries of a WheelView; each entry is shown as its toString().
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
