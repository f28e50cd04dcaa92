/*
 * The shared log stream, System.out unless reassigned.
 */
package santak.log;

import java.io.PrintStream;

public class Debug {
  public static PrintStream out = System.out;
}
