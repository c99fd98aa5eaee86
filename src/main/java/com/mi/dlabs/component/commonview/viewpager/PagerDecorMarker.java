/*
 * An empty interface that adds no members to the classes that implement it.
 */
package com.mi.dlabs.component.commonview.viewpager;

interface PagerDecorMarker
{
}
