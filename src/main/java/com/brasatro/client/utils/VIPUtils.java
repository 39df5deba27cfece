/*
 * Looks up the display name for a VIP level by comparing it with each VipInfo's uid; if several
 * match, the last one wins, and no match gives "".
 */
package com.brasatro.client.utils;

import com.brasatro.client.model.VipInfo;

import java.util.List;

public class VIPUtils {

    public static String getVipString(int vipLeve, List<VipInfo> list) {
        String vlp = "";
        for (int k = 0; k < list.size(); k++) {
            VipInfo vipInfo = list.get(k);
            if (vipLeve == vipInfo.getUid()) {
                vlp = vipInfo.getName();
            }
        }
        return vlp;
    }
}
