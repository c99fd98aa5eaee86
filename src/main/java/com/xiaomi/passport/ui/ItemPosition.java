/*
 * Lists an item's place in a list (first, middle, last or single), or NONE.
 */
package com.xiaomi.passport.ui;

public enum ItemPosition {
    NONE, FirstItem, MiddleItem, LastItem, SingleItem
}
