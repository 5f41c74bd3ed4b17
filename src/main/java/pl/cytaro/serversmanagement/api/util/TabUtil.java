/*
 * An empty utility class with no members.
 */
package pl.cytaro.serversmanagement.api.util;

public class TabUtil {

}
