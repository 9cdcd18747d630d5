/*
 * Holds a single binding-resource id constant, _all, set to zero.
 */
package com.generator.lottomillionseuro;

public class BR {
  public static final int _all = 0;
}
