package com.bradaza.gcsdk.bean.db;

/**
 * GCDbBaseBean
 *
 * 数据库操作继承类
 */

public class GCDbBaseBean {

}
