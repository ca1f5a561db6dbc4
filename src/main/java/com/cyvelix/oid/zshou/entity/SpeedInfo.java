/*
 * Holds a current speed and an average speed, as two doubles.
 */
package com.cyvelix.oid.zshou.entity;

public class SpeedInfo {
    public double nowSpeed;
    public double aveSpeed;
}
