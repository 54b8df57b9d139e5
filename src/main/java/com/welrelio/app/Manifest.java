/*
 * Holds the name string of the package's push-receive permission.
 */
package com.welrelio.app;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.welrelio.app.permission.MIPUSH_RECEIVE";
  }
}
