// Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView wheelview, library not served here): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
