/*
 * Groups integer state constants into three interfaces. The value 1 appears in both StateSetA and
 * StateSetC, so a value is unique only within its group.
 */
package unnamed;

public class ConstantHolder {

    public interface StateSetB {
        public static final int STATE_ZERO=0;
        public static final int STATE_THREE=3;
        public static final int MASK_ALL=31;
    }

    public interface StateSetC {
        public static final int STATE_ONE_ALT=1;
    }

    public interface StateSetA {

        public static final int STATE_ONE=1;
        public static final int STATE_TWO=2;
        public static final int STATE_FOUR=4;

    }

}
