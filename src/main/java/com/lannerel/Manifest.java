package com.lannerel;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public final static class permission {
    /**
     * Custom permission named after the app package, used for JPush messages.
     */
    public final static String JPUSH_MESSAGE = "com.lannerel.permission.JPUSH_MESSAGE";
  }
}
