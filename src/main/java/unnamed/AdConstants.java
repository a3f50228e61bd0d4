/*
 * Holds one integer code, 10005, grouped under the nested LoadCodes interface.
 */
package unnamed;

public interface AdConstants {
    interface LoadCodes {
        int LOAD_CODE = 10005;
    }
}
