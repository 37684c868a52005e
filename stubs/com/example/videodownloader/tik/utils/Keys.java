package com.example.videodownloader.tik.utils;

/**
 * Stand-in for the class whose value the real app keeps in native code. It holds no such value:
 * the address of the Vimeo download API comes from the system property vimeo.api, by default a
 * server on this machine's loopback.
 */
public class Keys {
    public static String secertVimeoApi() {
        return System.getProperty("vimeo.api", "http://127.0.0.1:8080/");
    }
}
