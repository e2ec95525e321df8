/*
 * Empty class declaring no fields or methods.
 */
package com.selvenor.utils;

public class SysUtil {
}
