// Stand-in for XPopup's PopupInfo (library not served): the options XPopup.Builder collects for a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public PopupAnimation popupAnimation;
    public boolean enableDrag = true;
    public Boolean hasShadowBg = true;
    public boolean isClickThrough;
    public boolean isTouchThrough;
    public Boolean isDismissOnTouchOutside = true;
    public boolean isViewMode;
    public XPopupCallback xPopupCallback;
}
