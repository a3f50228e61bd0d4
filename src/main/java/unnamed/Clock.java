/*
 * Time source that reports the current time and can be paused and resumed.
 */
package unnamed;

interface Clock {
  long currentTime();

  void pause();

  void resume();
}
