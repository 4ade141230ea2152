// Stand-in for PermissionsDispatcher's request that runs its action once granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
