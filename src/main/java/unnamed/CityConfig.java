/*
 * Fixed city name and size constants, where MAX_WIDTH equals WIDTH, 1090.
 */
package unnamed;

public interface CityConfig {

    String CITY = "广州";

    int WIDTH = 1090;
    int HEIGHT = 1080;
    int MAX_WIDTH = WIDTH;
}
