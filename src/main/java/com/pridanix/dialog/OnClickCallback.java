/*
 * Action that a TipsDialog runs when its confirm button is pressed, before it dismisses.
 */
package com.pridanix.dialog;

public interface OnClickCallback {

    void onClick();
}
