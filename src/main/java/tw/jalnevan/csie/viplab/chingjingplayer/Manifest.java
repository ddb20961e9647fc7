/*
 * Declares one permission-name string constant, nested under permission, for other code to use.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="ncnu.csie.viplab.chingjingplayer.permission.MAPS_RECEIVE";
    }
}
