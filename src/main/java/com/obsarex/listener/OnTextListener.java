/*
 * Receives two separate string values through distinct primary and secondary callbacks.
 */
package com.obsarex.listener;

public interface OnTextListener {
    void onPrimaryText(String value);
    void onSecondaryText(String value);
}
