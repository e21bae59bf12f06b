/*
 * Named v<major>_<minor> to match the parse in Main.getServerVersion.
 */
package me.prilania.util;

public enum ServerVersion {
	v1_8, v1_9, v1_10, v1_11, v1_12
}
