/*
 * Declares an empty class with no members.
 */
package com.lannerel.utils;

public class PhotoCommitUtils {
}
