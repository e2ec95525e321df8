/*
 * Empty class with no members; range and unused warnings are suppressed.
 */
package com.selvenor.utils;

@SuppressWarnings({"Range", "unused"})
public class ImageUtil {
}
