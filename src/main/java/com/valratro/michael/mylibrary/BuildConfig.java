package com.valratro.michael.mylibrary;

public final class BuildConfig {
  /**
   * true: PeticionesVoley answers from the asset MockRequest.properties instead of the network.
   */
  public static boolean simulacion = false;
}
