/*
 * Stand-in for the share SDK, which no package registry serves: the platform a share went to.
 * Here that is always Android's share sheet.
 */
package cn.sharesdk.framework;

public class Platform {
}
