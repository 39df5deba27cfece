package com.brasatro.client.activity.themannear;

/**
 * 附近的人在地图上的覆盖物. PeopleNearbyFragement 只声明了这个字段, 从不赋值或调用,
 * 所以这里没有成员.
 */
public class NearbyOverlay {
}
