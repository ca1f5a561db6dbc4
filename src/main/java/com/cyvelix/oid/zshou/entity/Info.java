package com.cyvelix.oid.zshou.entity;

/**
 * Progress of a speed-test download: bytes in all, bytes so far, bytes per second.
 */
public class Info {
    /**
     * Plain fields, all zero until they are set.
     */
    public long totalByte;
    public long hadfinishByte;
    public long speed;
}
