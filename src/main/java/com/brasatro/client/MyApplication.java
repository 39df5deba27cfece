/*
 * The app's Application class; it adds nothing to the inherited MyApp.
 */
package com.brasatro.client;

import vr.md.com.mdlibrary.MyApp;

public class MyApplication extends MyApp {
}
