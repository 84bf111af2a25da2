package com.ixvera.kanni;

import java.io.IOException;
import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * As on a device, only an address literal is numeric (Robolectric resolves any host name, so the
 * OSS SDK takes a host name for an IP and wants a Host header). Every run has it:
 * robolectric.properties names it.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericHosts {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) throws IOException {
        return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
    }
}
