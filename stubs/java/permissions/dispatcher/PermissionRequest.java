// Stand-in for PermissionsDispatcher's pending permission request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
