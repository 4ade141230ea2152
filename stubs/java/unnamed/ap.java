// Stand-in for ANet's obfuscated remote-network interface (ap), the type ServiceFactory hands out.
package unnamed;

public interface ap {
}
