/*
 * Counts arrangements by walking every group except the last. For each amount below that group's
 * capacity it adds a stars-and-bars binomial for spreading the remainder over the later groups. It
 * then subtracts cases above totalItems, and with primaryZoneConstraint it subtracts one more
 * binomial.
 */
package unnamed;

/**
 * 组合数学计算工具类
 */
public final class Combinatorics {
    private Combinatorics() {
    }

    /**
     * 计算分配方式数量
     */
    public static int countWays(int[] capacities, int totalItems, boolean primaryZoneConstraint) {
        int totalCapacity = 0;
        for (int c : capacities) totalCapacity += c;
        int k = capacities.length;
        int arrangements = 0;
        int assignedMask = 0;
        for (int groupIndex = 0; groupIndex < k - 1; groupIndex++) {
            // The bit is set before the inner loop and cleared after its first pass, so the
            // constraint subtraction applies only from the second amount onward within each group.
            int bit = 1 << groupIndex;
            assignedMask |= bit;
            int amount;
            for (amount = 1; amount < capacities[groupIndex]; amount++) {
                int remaining = totalCapacity - amount;
                int remainingZones = k - groupIndex - 2;
                // C(remaining-1, parts-1) counts the ways to split remaining into parts positive
                // pieces, where parts is the number of later groups.
                int combinations = combination(remaining - 1, remainingZones);
                if (primaryZoneConstraint && assignedMask == 0 && remaining - (k - groupIndex - 1) >= k - groupIndex - 1) {
                    combinations -= combination(remaining - (k - groupIndex), remainingZones);
                }
                if (k - groupIndex - 1 > 1) {
                    int s = 0;
                    for (int i = remaining - remainingZones; i > totalItems; i--) {
                        // 使用组合数公式计算
                        s += combination(remaining - i - 1, k - groupIndex - 3);
                    }
                    combinations -= (k - 1 - groupIndex) * s;
                } else if (remaining > totalItems) {
                    combinations -= 1;
                }
                arrangements += combinations;

                assignedMask &= (~bit);
            }
            // After the loop, amount equals that group's capacity, or 1 when the capacity is 1 or
            // less, so this removes the group from the remaining total.
            totalCapacity -= amount;
        }
        return arrangements;
    }

    /**
     * 计算组合数 C(n, k)
     */
    private static int combination(int n, int k) {
        // Multiplies the larger falling range and divides by 1..k as it goes. For C(5,2): 5/1=5,
        // then 20/2=10, giving 10. Each division is exact because i consecutive integers are
        // divisible by i!.
        int maxDenom = n - k;
        int minDenom = k;
        if (maxDenom <= minDenom) {
            int t = maxDenom;
            maxDenom = minDenom;
            minDenom = t;
        }
        int result = 1;
        int j = 1;
        for (; n > maxDenom; n--) {
            // The products stay in int, so n and the partial result must stay small enough that
            // their product fits.
            result *= n;
            if (j <= minDenom) {
                result /= j;
                j++;
            }
        }
        for (; j <= minDenom; j++) {
            result /= j;
        }
        return result;
    }
}
