/*
 * Response body carrying one IP address, filled only by deserialization.
 */
package com.ixritec.android.client.entities;

public class IpData {
    private String ip;

    public String getIp() {
        return ip;
    }
}
