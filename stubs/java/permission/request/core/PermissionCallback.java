/*
 * Stand-in for a permission library's callback (not served; see README.md).
 */
package permission.request.core;

import java.util.List;

public interface PermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
