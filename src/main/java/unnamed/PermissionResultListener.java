/*
 * Receives a permission request code with its permissions and grant results.
 */
package unnamed;

public interface PermissionResultListener {
   boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
