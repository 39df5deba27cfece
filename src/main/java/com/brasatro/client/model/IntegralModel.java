package com.brasatro.client.model;

import java.io.Serializable;

/**
 * 我的积分实体类
 */

public class IntegralModel implements Serializable {
}
