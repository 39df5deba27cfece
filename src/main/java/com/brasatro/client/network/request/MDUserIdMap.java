/*
 * Raw HashMap subclass with no members, used as a request parameter map.
 */
package com.brasatro.client.network.request;

import java.util.HashMap;

public class MDUserIdMap extends HashMap {
}
