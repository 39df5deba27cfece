/*
 * Names three lookup outcomes for a permission: granted, denied, or not found.
 */
package com.brasatro.client.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND,
}
