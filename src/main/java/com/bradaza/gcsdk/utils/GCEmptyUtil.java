/*
 * Provides one static emptiness test across many container types: null, a zero-length String or
 * array, an empty Collection or Map, empty Android sparse arrays, and Gson's JsonNull all count as
 * empty, and isNotEmpty is the negation. Anything else, including a whitespace-only string or an
 * object that is not a container, is not empty.
 */
package com.bradaza.gcsdk.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.google.gson.JsonNull;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class GCEmptyUtil {
    /**
     * The constructor throws, so even a reflective instantiation fails and only the static methods
     * are usable.
     */
    private GCEmptyUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断对象是否Empty(null或元素为0)<br>
     * 实用于对如下对象做判断:String Collection及其子类 Map及其子类
     *
     * @param pObj 待检查对象
     * @return boolean 返回的布尔值
     */
    public static boolean isEmpty(Object pObj) {
        if (pObj == null)
            return true;

        if (pObj instanceof String && pObj.toString().length() == 0) {
            return true;
        }

        // isArray also covers primitive arrays, and Array.getLength works for int[] as well as for
        // Object[].
        if (pObj.getClass().isArray() && Array.getLength(pObj) == 0) {
            return true;
        }

        if (pObj instanceof Collection && ((Collection) pObj).isEmpty()) {
            return true;
        }

        if (pObj instanceof Map && ((Map) pObj).isEmpty()) {
            return true;
        }
        if (pObj instanceof SparseArray && ((SparseArray) pObj).size() == 0) {
            return true;
        }

        if (pObj instanceof SparseBooleanArray && ((SparseBooleanArray) pObj).size() == 0) {
            return true;
        }

        if (pObj instanceof SparseIntArray && ((SparseIntArray) pObj).size() == 0) {
            return true;
        }

        // JsonNull counts as empty in itself, without any size check.
        if (pObj instanceof JsonNull) {
            return true;
        }

        // SparseLongArray exists only from API 18, so the check is guarded by the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (pObj instanceof SparseLongArray && ((SparseLongArray) pObj).size() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断对象是否为NotEmpty(!null或元素大于0)<br>
     * 实用于对如下对象做判断:String Collection及其子类 Map及其子类
     *
     * @param pObj 待检查对象
     * @return boolean 返回的布尔值
     */
    public static boolean isNotEmpty(Object pObj) {
        return !isEmpty(pObj);
    }
}
