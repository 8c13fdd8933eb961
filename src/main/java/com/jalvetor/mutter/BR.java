package com.jalvetor.mutter;

/**
 * Binding variable ids, as DataBinderMapperImpl.InnerBrLookup lists them: 0 is "_all", then the
 * names in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int bean = 2;
    public static final int binding = 3;
    public static final int dialog = 4;
    public static final int fragment = 5;
    public static final int home = 6;
    public static final int item = 7;
    public static final int mine = 8;
    public static final int presenter = 9;
    public static final int presenter2 = 10;
}
