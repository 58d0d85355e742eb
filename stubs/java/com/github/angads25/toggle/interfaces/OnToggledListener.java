/*
 * Stand-in (not the published library) for the labelled switch com.github.angads25.toggle, which
 * no registry serves: the listener told of every toggle.
 */
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {

    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
