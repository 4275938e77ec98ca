package com.nextbase.driveguard;

/**
 * Ids of the variables the layouts bind, as the binding classes pass them to
 * notifyPropertyChanged.
 */
public class BR {
    /**
     * 0 stands for all properties at once. Each other id names one bound variable.
     */
    public static final int _all = 0;
    public static final int enabled = 1;
    public static final int setting = 2;
    public static final int settingHint = 3;
    public static final int settingTitle = 4;
    public static final int settingValue = 5;
}
