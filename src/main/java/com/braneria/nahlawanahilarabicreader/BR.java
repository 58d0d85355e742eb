/*
 * Gives each of a fixed set of names its own integer id, numbered in a row from 0 for _all up to
 * 12 for signUpViewModel, so other code can refer to these names by number.
 */
package com.braneria.nahlawanahilarabicreader;

public class BR {
  public static final int _all = 0;

  public static final int change = 1;

  public static final int click = 2;

  public static final int context = 3;

  public static final int country = 4;

  public static final int eventViewListener = 5;

  public static final int img = 6;

  public static final int lable = 7;

  public static final int loginviewmodel = 8;

  public static final int msgListener = 9;

  public static final int msgViewModel = 10;

  public static final int obj = 11;

  public static final int signUpViewModel = 12;
}
