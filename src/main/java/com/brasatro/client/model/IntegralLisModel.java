/*
 * Holds one int, taskIntegral, which reads 0 until setTaskIntegral is called.
 */
package com.brasatro.client.model;

public class IntegralLisModel {
    private int taskIntegral;

    public int getTaskIntegral() {
        return taskIntegral;
    }

    public void setTaskIntegral(int taskIntegral) {
        this.taskIntegral = taskIntegral;
    }
}
