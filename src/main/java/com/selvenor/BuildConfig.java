package com.selvenor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
