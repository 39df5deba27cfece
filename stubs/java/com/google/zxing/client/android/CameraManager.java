// Stand-in for the zxing Android client's camera manager. The camera is a device that this host
// has not got: no camera is opened, and frames come in through BaseCaptureActivity.decode.
package com.google.zxing.client.android;

public final class CameraManager {
}
