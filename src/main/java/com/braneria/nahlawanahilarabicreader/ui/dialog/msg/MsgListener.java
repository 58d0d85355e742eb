/*
 * Click callbacks for the message dialog's action and close buttons.
 */
package com.braneria.nahlawanahilarabicreader.ui.dialog.msg;

public interface MsgListener {
    void onOkClick() ;
    void onCloseClick() ;
}
