/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.brasatro.client.model;

public class Province {
}
