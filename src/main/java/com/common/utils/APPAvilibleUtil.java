package com.common.utils;

/**
 * APP 可用性工具
 */
public class APPAvilibleUtil {
}
