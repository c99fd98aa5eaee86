/*
 * An easing curve that rises quickly at first and levels off as it reaches 1.
 */
package com.mi.dlabs.component.commonview.viewpager;

import android.view.animation.Interpolator;

final class PagerInterpolator
    implements Interpolator
{

    PagerInterpolator()
    {
    }

    // Quintic ease-out curve.
    public final float getInterpolation(float input)
    {
        // Example: input 0.5 becomes -0.5, and 1 + (-0.5)^5 gives 0.96875; input 0 maps to 0 and
        // input 1 maps to 1.
        input -= 1.0F;
        return 1.0F + input * (input * input * input * input);
    }
}
