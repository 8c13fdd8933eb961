/*
 * Two integer constants computed by shifts: 7 and 9.
 */
package ai.zile.app.base;

public class BaseConstants {
    public static final int FIRST_ID = (1 << 3) - 1;
    public static final int SECOND_ID = (1 << 3) + (1 << 0);
}
