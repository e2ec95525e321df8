/*
 * Empty class with no members; unused warnings are suppressed.
 */
package com.selvenor.utils;

@SuppressWarnings("unused")
public class DateUtils {
}
