/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.brasatro.client.utils;

public class JsBridgeUtils {

}
