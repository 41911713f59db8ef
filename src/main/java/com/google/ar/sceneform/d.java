/*
 * Holds one long set from within the package, starting at zero.
 */
package com.google.ar.sceneform;

public class d {
  private long a = 0;

  d() {}

  void a(long a) {
    this.a = a;
  }
}
