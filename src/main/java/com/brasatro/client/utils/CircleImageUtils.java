/*
 * Declares an empty public class with no fields or methods.
 */
package com.brasatro.client.utils;

public class CircleImageUtils {
}
