/*
 * Carries the LaunchFragment that posted it, set once in the constructor and read through
 * getFragment.
 */
package com.mi.dlabs.vr.vrbiz.main.fragment;

public final class LaunchFragmentEvent
{
    private LaunchFragment fragment = null;

    public final LaunchFragment getFragment()
    {
        return fragment;
    }

    public LaunchFragmentEvent(LaunchFragment fragment)
    {
        this.fragment = fragment;
    }
}
