/*
 * Plain model of the config server's reply: a status code and a flat map of string settings under
 * obj.
 */
package com.cyvelix.oid.zshou.entity;

import java.util.Map;

/**
 * Answer of the config server: {"code":200,"obj":{"appName":..,"status":..,"huawei":..}}.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
