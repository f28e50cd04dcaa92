/*
 * Stand-in for the old JSSE provider class (gone from Java 17): a Provider named SunJSSE, so that
 * Security.addProvider leaves the runtime's own SunJSSE doing the SSL work.
 */
package com.sun.net.ssl.internal.ssl;

public final class Provider extends java.security.Provider {
  public Provider() {
    super("SunJSSE", "17", "SunJSSE stand-in; the runtime's SunJSSE does the work");
  }
}
