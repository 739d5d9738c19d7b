// Stand-in for AndroidAutoSize (not served): an activity that names its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** True to scale by the screen width, false by its height. */
    boolean isBaseOnWidth();

    /** The design size, in dp, along the side chosen by isBaseOnWidth. */
    float getSizeInDp();
}
