package com.common.utils.mi;

/**
 * mi统计分类
 */
public class MIStatisticalCategory {
}
