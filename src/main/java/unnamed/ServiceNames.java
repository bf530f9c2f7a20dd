/*
 * Holds path separator strings and cuts a service name at its last "Service": "UserService" gives
 * "User", "ServiceImpl" gives "", and null or empty gives null.
 */
package unnamed;

public class ServiceNames {

	public static String rootPrefix = "/r/";
	public static String separator = "/";
	public static String dot = ".";

	public static String stripServiceSuffix(String serviceName) {
		if (serviceName != null && serviceName.length() != 0) {
			int suffixIndex = serviceName.lastIndexOf("Service");
			if (suffixIndex != -1) {
				serviceName = serviceName.substring(0, suffixIndex);
			}
		} else {
			serviceName = null;
		}
		return serviceName;
	}

}
