/*
 * Holds two permission node strings as public static fields shared by all callers.
 */
package pl.cytaro.serversmanagement.api.permission;

public class Permission {


    public static String PERMISSIONS_VIP = "plugin.vip";
    public static String PERMISSIONS_EKIPA = "plugin.ekipa";
}
