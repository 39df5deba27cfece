/*
 * Response envelope for a user's points. Its data field nests another instance of the same class.
 * That inner instance's userIntegral carries the remaining balance and two lists of
 * IntegralLisModel entries.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class IntegModel extends BaseResponse {

    private IntegModel data;
    private UserIntegral userIntegral;

    public IntegModel getData() {
        return data;
    }

    public UserIntegral getUserIntegral() {
        return userIntegral;
    }

    public static class UserIntegral {

        /**
         * integralResidual is an int, so the balance is always a whole number and stays 0 when it
         * is never assigned.
         */
        private int integralResidual;
        private ArrayList<IntegralLisModel> taskIntegralList;
        /**
         * userTaskResultL shares the element type IntegralLisModel with taskIntegralList. Both are
         * returned as held, not copied.
         */
        private ArrayList<IntegralLisModel> userTaskResultL;

        public int getIntegralResidual() {
            return integralResidual;
        }

        public ArrayList<IntegralLisModel> getTaskIntegralList() {
            return taskIntegralList;
        }

        public ArrayList<IntegralLisModel> getUserTaskResultL() {
            return userTaskResultL;
        }
    }
}
