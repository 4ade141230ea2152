/*
 * Two placements for the dialog icon; DialogInstance stacks the icon above the text for TOP and
 * puts it beside the text otherwise.
 */
package com.quaberex.canary.widget.lemonhello.enums;

/**
 * Where a LemonHello dialog puts its icon relative to the text.
 */
public enum LemonHelloIconLocation {
    LEFT, TOP
}
