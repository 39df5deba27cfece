/*
 * Maps integer status codes to short status keys for three kinds of record, each method testing
 * the code against fixed values in turn. For rent and activity codes, any code not listed yields
 * the empty string, while the car mapping falls back to "cancel" for every code other than 3, 7, 8
 * and 9.
 */
package com.brasatro.client.utils;

public class StatusUtils {

    public static String getRentStatus(int status) {
        String local_status = "";
        if (status == 3) {
            local_status = "waitPay";
        } else if (status == 9) {
            local_status = "InProgress";
        } else if (status == 7 || status == 8) {
            local_status = "final";
        } else if (status == 4 || status == 5 || status == 6) {
            local_status = "cancel";
        } else if (status == 2) {
            local_status = "wait";
        }
        return local_status;
    }

    /**
     * Unlike getRentStatus, code 2 and any unknown code here both give "cancel", so this method
     * never returns "wait" or the empty string.
     */
    public static String getCarStatus(int status) {
        String local_status;
        if (status == 3) {
            local_status = "waitPay";
        } else if (status == 9) {
            local_status = "InProgress";
        } else if (status == 7 || status == 8) {
            local_status = "final";
        } else {
            local_status = "cancel";
        }
        return local_status;
    }


	public static String getActivityStatus(int status) {
		String local_status = "";
		if (status == 1) {
			local_status = "waitPay";
		} else if (status == 2) {
			local_status = "InProgress";
		} else if (status == 5) {
			local_status = "final";
		} else if (status == 3 || status == 4) {
			local_status = "cancel";
		}
		return local_status;
	}
}
